/*
 * Opens AboutActivity on the storage GalleryHost prepares and checks that tapping the agreement
 * item writes the agreement file to external storage and shows its text.
 */
package com.tencent.camera.gallery3d.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.tencent.camera.gallery3d.cache.GalleryHost;
import com.tencent.qqgallery.R;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {
    @Test
    public void theUserAgreementIsCopiedOutAndShown() throws Exception {
        GalleryHost.setUp();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        File copy = new File(Environment.getExternalStorageDirectory(),
                "my_cam_album_user_greement.htm");
        // The copy is absent beforehand, so a non-empty file after the click shows the click wrote
        // it.
        assertFalse(copy.exists());

        about.findViewById(R.id.about_agreement).performClick();
        assertTrue(copy.length() > 0);
        String shown = ((TextView) about.findViewById(R.id.about_agreement_text)).getText()
                .toString();
        // Passing the shown text as the message prints all of it when the phrase is missing.
        assertTrue(shown, shown.contains("user agreement of QQ Gallery"));
    }
}
