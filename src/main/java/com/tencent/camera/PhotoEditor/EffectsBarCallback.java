package com.tencent.camera.PhotoEditor;

/**
 * Told when a bar or panel transition (TransitionAnimator and the helpers built on it) has ended.
 */
public interface EffectsBarCallback {
    void onAnimationEnd();
}
