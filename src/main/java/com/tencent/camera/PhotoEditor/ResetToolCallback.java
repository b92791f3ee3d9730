/*
 * On completion, clears busy, turns compare on and dismisses the spinner. If running was set, it
 * also clears running, cross-fades with no target and slides the action bar in.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

class ResetToolCallback implements Callback {
	final EffectsBar bar;

	ResetToolCallback(EffectsBar effectsBar) {
		bar = effectsBar;
	}

	@Override
	public void onComplete() {
		bar.busy = false;
		bar.barCallback.showCompare(true);
		bar.barCallback.dismissProgress();
        if(bar.running)
        {
        	bar.running = false;
            bar.crossFade((View)null);
            bar.photoEditor.showActionBarFrom(null);
        }
	}
}
