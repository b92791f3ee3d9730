/*
 * Reacts to new face beauty parameters. It shows progress, passes the parameters to the action's
 * filter, enables confirm, and attaches the action again so it reruns. It also stores the
 * parameters on the bar, where EffectsApplyTask reads them for statistics.
 */
package com.tencent.camera.PhotoEditor;

import com.tencent.PhotoEditor.face.FaceBeautyParams;
import com.tencent.PhotoEditor.face.FaceBeautyParamsListener;
import com.tencent.camera.PhotoEditor.actions.FaceBeautyAction;

class FaceBeautyCallback implements FaceBeautyParamsListener {

    final EffectsBar bar;
    final FaceBeautyAction action;
    
    FaceBeautyCallback(EffectsBar bar, FaceBeautyAction action) {
        this.bar = bar;
        this.action = action;
    }
    
    @Override
    public void onParamsChanged(final FaceBeautyParams data) {
        bar.barCallback.showProgress();
        action.filter.setDetector(data);
        bar.barCallback.enableConfirm();
        action.attach(bar.scheduler, bar.actionManager);
        bar.faceBeautyData = data;
    }

}
