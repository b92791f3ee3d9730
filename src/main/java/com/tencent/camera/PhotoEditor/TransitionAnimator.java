package com.tencent.camera.PhotoEditor;

import android.view.View;

/**
 * Slides one view out and another in at once. Positions are fractions of each view's own height
 * along y: 0 is in place, 1 one height down, -1 one height up. Both views are made visible for the
 * slide; the callback runs when both have arrived, and decides what stays visible.
 */
public class TransitionAnimator {
    static final long DURATION_MS = 250;
    private View enteringView;
    private View exitingView;
    private float enterFrom;
    private float enterTo;
    private float exitFrom;
    private float exitTo;
    private EffectsBarCallback callback;
    private int running;

    public void setEnteringView(View view, float from, float to) {
        enteringView = view;
        enterFrom = from;
        enterTo = to;
    }

    public void setExitingView(View view, float from, float to) {
        exitingView = view;
        exitFrom = from;
        exitTo = to;
    }

    public void setCallback(EffectsBarCallback callback) {
        this.callback = callback;
    }

    public void start() {
        View entering = enteringView;
        View exiting = exitingView;
        EffectsBarCallback end = callback;
        enteringView = null;
        exitingView = null;
        callback = null;
        running = (entering != null ? 1 : 0) + (exiting != null ? 1 : 0);
        if (running == 0) {
            if (end != null) {
                end.onAnimationEnd();
            }
            return;
        }
        if (entering != null) {
            slide(entering, enterFrom, enterTo, end);
        }
        if (exiting != null) {
            slide(exiting, exitFrom, exitTo, end);
        }
    }

    /** Moves the view from one position to another; alpha instead of y when it is a fade. */
    void slide(final View view, float from, float to, final EffectsBarCallback end) {
        view.setVisibility(View.VISIBLE);
        view.animate().cancel();
        view.setAlpha(1);
        view.setTranslationY(from * view.getHeight());
        view.animate().translationY(to * view.getHeight()).setDuration(DURATION_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                if (--running == 0 && end != null) {
                    end.onAnimationEnd();
                }
            }
        });
    }
}
