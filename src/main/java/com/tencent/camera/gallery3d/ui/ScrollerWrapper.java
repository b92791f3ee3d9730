/*
 * Wraps an android Scroller or OverScroller behind one set of x-axis calls, choosing the class
 * from CameraConfig legacy mode. The mode is read again on every call and the stored object is
 * cast to match, so it must not change after construction. Flings start from the current x and
 * stay within [startX, limit]. Drags move the pending target through clampScroll, which jumps
 * there at once and returns any overshoot.
 */
package com.tencent.camera.gallery3d.ui;

import android.content.Context;
import android.view.ViewConfiguration;
import android.widget.OverScroller;
import android.widget.Scroller;

import com.gallery.common.util.MathUtils;
import com.tencent.camera.CameraConfig;

public class ScrollerWrapper {

	private Object scroller;
	private boolean overScrollEnabled;
	private int overflingDistance;

	public ScrollerWrapper(Context context) {
		ViewConfiguration configuration = ViewConfiguration.get(context);

		if (CameraConfig.getInstance().isLegacyMode()) {
			scroller = new Scroller(context);
		} else {
			scroller = new OverScroller(context);
			overflingDistance = configuration.getScaledOverflingDistance();
		}
	}

	public void stopAt(int currX) {

		// A zero-length, zero-duration scroll puts both the current and the final x at currX
		// before the animation is aborted, so later reads return currX.
		if (CameraConfig.getInstance().isLegacyMode()) {

			((Scroller) scroller).startScroll(currX, 0, 0, 0, 0);
			((Scroller) scroller).abortAnimation();

		} else {
			((OverScroller) scroller).startScroll(currX, 0, 0, 0, 0);
			((OverScroller) scroller).abortAnimation();
		}
	}

	public void fling2(int velocity, int startX, int limit) {
		int currX = getCurrX2();

		if (CameraConfig.getInstance().isLegacyMode()) {
			((Scroller) scroller).fling(currX, 0, velocity, 0, startX, limit,
					0, 0);
		} else {
			((OverScroller) scroller).fling(currX, 0, velocity, 0, startX, limit,
					0, 0, overScrollEnabled ? overflingDistance : 0, 0);
		}
	}

	public boolean isFinished2() {

		return CameraConfig.getInstance().isLegacyMode() ? ((Scroller) scroller).isFinished() : ((OverScroller) scroller).isFinished();
	}

	public boolean computeScrollOffset2(final long time) {

		return CameraConfig.getInstance().isLegacyMode() ? ((Scroller) scroller).computeScrollOffset()
				: ((OverScroller) scroller).computeScrollOffset();
	}

	// Moves the target position by distance, clamped to [startX, limit]; returns the part left over.
	public int clampScroll(int distance, int startX, int limit) {
		int currX, finalX;

		if (CameraConfig.getInstance().isLegacyMode()) {
			currX = ((Scroller) scroller).getCurrX();
			finalX = ((Scroller) scroller).getFinalX();
		} else {
			currX = ((OverScroller) scroller).getCurrX();
			finalX = ((OverScroller) scroller).getFinalX();
		}

		// The target is built from finalX rather than currX, so drags made while a scroll is
		// pending add to where it was heading. For example, finalX 90, distance 30 and limit 100
		// give finalPos 100 and return 20; a target within range returns 0.
		int finalPos = MathUtils.clamp(finalX
				+ distance, startX, limit);
		// With a duration of 0, the scroller jumps straight to finalPos.
		if (finalPos != currX) {

			if (CameraConfig.getInstance().isLegacyMode()) {

				((Scroller) scroller).startScroll(currX, 0, finalPos - currX, 0, 0);
			} else {
				((OverScroller) scroller).startScroll(currX, 0, finalPos - currX, 0, 0);
			}
		}

		return finalX + distance - finalPos;
	}

	public void forceFinish() {

		if (CameraConfig.getInstance().isLegacyMode()) {
			((Scroller) scroller).forceFinished(true);
		} else {
			((OverScroller) scroller).forceFinished(true);
		}
	}

	public int getCurrX2() {

		return CameraConfig.getInstance().isLegacyMode() ? ((Scroller) scroller).getCurrX() : ((OverScroller) scroller).getCurrX();
	}

	public float getVelocity() {
		return 0.0f;
	}
}
