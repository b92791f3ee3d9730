/*
 * On click, applies the settings of the face-beauty control panel if the current view holds one.
 * It then cross-fades to the face info view and slides the face-beauty control bar out while the
 * action bar slides in.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.PhotoEditor.face.FaceBeautyControlView;
import com.tencent.qqgallery.R;

class FaceBeautyClickListener implements View.OnClickListener {

	final EffectsBar bar;

	FaceBeautyClickListener(EffectsBar effectsBar) {
		bar = effectsBar;
	}

	@Override
	public void onClick(View view) {
		View controlPanel = bar.currentView.findViewById(R.id.controlpanel);
        if(controlPanel != null)
            ((FaceBeautyControlView)controlPanel).applySettings();
        bar.crossFade(bar.faceBeautyContainer.findViewById(R.id.face_info));

        bar.photoEditor.showActionBarFrom(bar.faceBeautyContainer.findViewById(R.id.facebeauty_control_bar));
	}

}
