/*
 * Shows a download state as text in a TextView, toggling it together with a companion view.
 * setDownloadState stores the state and sets the text and visibility directly. show and hide then
 * reapply visibility, playing an in or out animation on the text view only when its visibility
 * changes. A state of -1 means disabled, and show then keeps the companion view invisible.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tencent.qqgallery.R;

public class CloudDownloadStatus {

	public CloudDownloadStatus(View primaryView, View secondaryView, Context context) {
		this.primaryView = primaryView;
		this.secondaryView = secondaryView;
		this.context = context;
	}

	public void show() {
		if (secondaryView != null) {
			if (state == -1) {
				secondaryView.setVisibility(View.INVISIBLE);
			} else {
				secondaryView.setVisibility(View.VISIBLE);
			}
		}
		secondaryView.requestLayout();
		if (primaryView != null && primaryView.getVisibility() != View.VISIBLE) {

			if (state == -1) {
				primaryView.setVisibility(View.INVISIBLE);
			} else {
				primaryView.setVisibility(View.VISIBLE);
			}
			// Each animation is loaded once on first use and reused afterwards.
			if (showAnimation == null) {
				showAnimation = AnimationUtils.loadAnimation(context, R.anim.confrimview_in);
			}
			primaryView.startAnimation(showAnimation);
		}
	}

	public void hide() {
		if (secondaryView != null) {
			secondaryView.setVisibility(View.INVISIBLE);
		}
		secondaryView.requestLayout();
		if (primaryView != null && primaryView.getVisibility() == View.VISIBLE) {
			primaryView.setVisibility(View.INVISIBLE);

			if (hideAnimation == null) {
				hideAnimation = AnimationUtils.loadAnimation(context, R.anim.confrimview_out);
			}
			primaryView.startAnimation(hideAnimation);
		}
	}

	/**
	 * Holds 0 until setDownloadState is first called; -1 marks the disabled state.
	 */
	private int state;

	/**
	 * primaryView must be a TextView, or the casts below throw ClassCastException. Enabling makes
	 * both views visible at once, without animation.
	 */
	public void setDownloadState(boolean enabled, int state) {
		if (enabled) {
			this.state = state;
			secondaryView.setVisibility(View.VISIBLE);
			primaryView.setVisibility(View.VISIBLE);
			// Codes 4 and 6 share the finish text. Any code not listed, such as 7 or -2, clears
			// the text.
			switch (state) {
				case 0 :
					((TextView)primaryView).setText(R.string.cloud_download_wait);
					break;
				case 1 :
					((TextView)primaryView).setText(R.string.cloud_download_pause);
					break;
				case 2 :
					((TextView)primaryView).setText(R.string.cloud_download_prepare);
					break;
				case 3 :
					((TextView)primaryView).setText(R.string.cloud_download_start);
					break;
				case 5 :
					((TextView)primaryView).setText(R.string.cloud_download_error);
					break;
				case 4 :
				case 6 :
					((TextView)primaryView).setText(R.string.cloud_download_finish);
					break;
				default:
					((TextView)primaryView).setText("");
			}
		} else {
			this.state = -1;
			secondaryView.setVisibility(View.INVISIBLE);
			primaryView.setVisibility(View.INVISIBLE);
			((TextView)primaryView).setText("");
		}
	}

	private View primaryView;
	private View secondaryView;
	private Context context;
	private Animation showAnimation;
	
	private Animation hideAnimation;
}
