/*
 * Runnable that reports the photo view's current effect to a listener, reading the effect when run
 * rather than when created.
 */
package com.tencent.camera.PhotoEditor;

class EffectsListenerTask implements Runnable {
    
    final EffectsBar bar;
    final EffectsListener listener;
    
    EffectsListenerTask(EffectsBar bar, EffectsListener listener) {
        this.bar = bar;
        this.listener = listener;
    }
    
    @Override
    public void run() {
        listener.onEffectChanged(bar.photoView.getCurrentEffect());
    }

}
