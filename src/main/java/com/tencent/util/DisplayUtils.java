/*
 * Static helpers for window brightness and for closing resources. One lowers a window's brightness
 * to 0.7 only when the system brightness mode is automatic. The other closes a Closeable and
 * swallows any Throwable it raises.
 */
package com.tencent.util;

import android.content.ContentResolver;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import java.io.Closeable;

public class DisplayUtils {

	private static float defaultBrightness = 1.0f;
	private static int sizeBuffer[] = new int[2];
	
	private DisplayUtils() {
	}

	public static void dimWindowIfAutoBrightness(Window window, ContentResolver resolver) {
		// If the brightness-mode setting is missing, the value falls back to manual mode, so the
		// window is left unchanged.
		if (Settings.System.getInt(resolver,
				Settings.System.SCREEN_BRIGHTNESS_MODE,
				Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {

			WindowManager.LayoutParams params = window.getAttributes();
			params.screenBrightness = 0.7f;
			window.setAttributes(params);
		}
	}


	private static final String dataProjection[] = { MediaStore.Images.Media.DATA };

	public static void closeQuietly(Closeable obj) {
		if (obj != null) {
			try {
				obj.close();
			} catch (Throwable e) {
			};
		}
	}
}
