/*
 * When a tool dismissal completes, sets the action manager active unless restoring, but only when
 * a fullscreen_effect_tool view exists in the window. It then clears the bar's toast and runs the
 * follow-up runnable if there is one.
 */
package com.tencent.camera.PhotoEditor;

import com.tencent.qqgallery.R;

class ToolDismissCallback implements Callback {
    final EffectsBar bar;
    final boolean restore;
    final Runnable runnable;

    ToolDismissCallback(EffectsBar bar, boolean restore, Runnable runnable)
    {
        this.bar = bar;
        this.restore = restore;
        this.runnable = runnable;
    }

    @Override
    public void onComplete()
    {
        if(bar.getRootView().findViewById(R.id.fullscreen_effect_tool) != null)
            bar.actionManager.setActive(!restore);
        bar.toast = null;
        if(runnable != null)
            runnable.run();
    }
}
