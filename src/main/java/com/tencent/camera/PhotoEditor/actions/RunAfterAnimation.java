package com.tencent.camera.PhotoEditor.actions;

/**
 * Ends the tool and runs the continuation once its animation is done.
 */
class RunAfterAnimation implements Runnable {
    final EffectAction action;
    final Runnable next;

    RunAfterAnimation(EffectAction action, Runnable next) {
        this.action = action;
        this.next = next;
    }

    @Override
    public void run() {
        action.dismissAndRun(next);
    }
}
