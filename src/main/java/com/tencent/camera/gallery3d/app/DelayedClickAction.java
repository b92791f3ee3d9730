package com.tencent.camera.gallery3d.app;

/**
 * The puzzle button's click, run once a burst of clicks is over.
 */
class DelayedClickAction implements Runnable {
    final DelayedClickListener listener;

    DelayedClickAction(DelayedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        new PuzzleClickListener(listener.host).onClick(listener.host.puzzleButton);
    }
}
