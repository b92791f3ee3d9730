/*
 * Bar with confirm and cancel areas inside a root view. Cancel only hides the bar, while confirm
 * hides it and then runs the stored Runnable. show and hide animate the root view only when its
 * visibility actually changes, and each animation is loaded once and kept.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.tencent.qqgallery.R;

public class ConfirmBar {

	public ConfirmBar(View rootView, View contentView, Context context, Runnable confirmAction) {
		this.confirmAction = confirmAction;
		this.rootView = rootView;
		this.contentView = contentView;
		this.context = context;
		bindActions(confirmAction);
	}

	/**
	 * Can be called again to replace the action, and each call installs fresh listeners. A null
	 * root view leaves the listeners and the stored action unchanged.
	 */
	public void bindActions(Runnable confirmAction) {
		if (rootView != null) {
			this.confirmAction = confirmAction;
			// Both ids must exist under the root view; a missing one returns null and makes
			// setOnClickListener throw NullPointerException.
			RelativeLayout confirmLayoyt = (RelativeLayout) rootView.findViewById(R.id.op_confrim);
			confirmLayoyt.setOnClickListener(new ConfirmClickListener(this));
			RelativeLayout cancelLayout = (RelativeLayout) rootView.findViewById(R.id.op_cancel);
			cancelLayout.setOnClickListener(new CancelClickListener(this));
		}
	}

	public boolean isVisible() {
		return rootView.getVisibility() == View.VISIBLE;
	}

	public void show() {
		if (contentView != null) {
			contentView.setVisibility(View.VISIBLE);
		}
		contentView.requestLayout();
		if (rootView != null && rootView.getVisibility() != View.VISIBLE) {
			rootView.setVisibility(View.VISIBLE);
			if (showAnimation == null) {
				showAnimation = AnimationUtils.loadAnimation(context, R.anim.confrimview_in);
			}
			rootView.startAnimation(showAnimation);
		}
	}

	public void hide() {
		if (contentView != null) {
			contentView.setVisibility(View.VISIBLE);
		}
		contentView.requestLayout();
		if (rootView != null && rootView.getVisibility() == View.VISIBLE) {
			rootView.setVisibility(View.INVISIBLE);

			if (hideAnimation == null) {
				hideAnimation = AnimationUtils.loadAnimation(context, R.anim.confrimview_out);
			}
			rootView.startAnimation(hideAnimation);
		}
	}

	private View rootView;
	private View contentView;
	private Context context;
	private Animation showAnimation;
	private Animation hideAnimation;
	/**
	 * Package-visible so ConfirmClickListener reads it at click time; a rebind therefore takes
	 * effect on the next click.
	 */
	Runnable confirmAction;
}
