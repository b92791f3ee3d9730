/*
 * Commits the current effect. It re-enables the action manager when a fullscreen tool view exists,
 * removes it, and records statistics for the active layout. It then refreshes the scheduler's
 * crop, clears the current action, and runs an optional follow-up callback.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.camera.PhotoEditor.actions.MicroAction;
import com.tencent.qqgallery.R;
import com.tencent.report.StatisticsManager;

class EffectsApplyTask implements Runnable {
    
    final EffectsBar bar;
    final Runnable callback;
    
    EffectsApplyTask(EffectsBar bar, Runnable callback) {
        this.bar = bar;
        this.callback = callback;
    }
    
    @Override
    public void run() {
        View fullscreen = bar.getRootView().findViewById(R.id.fullscreen_effect_tool);
        if (fullscreen != null) {
            bar.actionManager.setEnabled(true);
        }
        bar.actionManager.remove();
        // Only the five listed layouts record statistics, and any other layout records nothing.
        // Each case reads bar.faceBeautyAction or faceBeautyData, so faceBeautyAction must still
        // be set here, which is why it is cleared only afterwards.
        switch (bar.currentLayoutId) {
            case R.layout.photoeditor_effects_crop:
                StatisticsManager.category1Data = bar.faceBeautyAction.name;
                break;
            case R.layout.photoeditor_effects_tilt:
                StatisticsManager.category2Data = bar.faceBeautyAction.name;
                break;
            case R.layout.photoeditor_effects_mergeframe:
                StatisticsManager.category4Data = bar.faceBeautyAction.name;
                break;
            case R.layout.photoeditor_effects_facebeauty:
                // Reads faceBeautyData, which FaceBeautyCallback stores, so it must be non-null on
                // the face beauty layout.
                StatisticsManager.getInstance().recordLocation(
                        bar.faceBeautyData.skinSmoothStrength,
                        bar.faceBeautyData.skinSmoothLevel,
                        bar.faceBeautyData.enlargeEyeRatio,
                        bar.faceBeautyData.slimFaceRatio,
                        bar.faceBeautyData.faceFlashLevel
                );
                break;
            case R.layout.photosave_filter_bar_list:
                // On this layout the current action must be a MicroAction with a filter tool, or
                // this line throws.
                StatisticsManager.category3Data = ((MicroAction)bar.faceBeautyAction).filterTool.filter_tag;
                break;
        }
        bar.scheduler.refreshCrop();
        bar.faceBeautyAction = null;
        if (callback != null) {
            callback.run();
        }
    }

}
