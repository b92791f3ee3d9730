package com.tencent.camera.gallery3d.ui;

/**
 * What a SlotView2 tells of its touches; a listener overrides what it needs. A down on a slot is
 * followed by onUp once the gesture turns into a tap, a scroll or a fling.
 */
public class SlotListener {
    public void onDown(int index) {
    }

    public void onUp() {
    }

    public void onSingleTapUp(int index) {
    }

    /**
     * The grid scrolled under the finger; firstIndex is the first visible slot and topOffset the
     * scroll position.
     */
    public void onScroll(int firstIndex, int topOffset) {
    }

    public void onScrollPositionChanged(int firstIndex, int topOffset) {
    }

    /**
     * The header was pulled past the refresh threshold and let go.
     */
    public void onPullRefresh() {
    }
}
