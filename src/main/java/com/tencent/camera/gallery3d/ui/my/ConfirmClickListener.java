/*
 * Confirm click handler that hides the bar first, then runs the bar's current action if one is
 * set.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
	final ConfirmBar owner;

	ConfirmClickListener(ConfirmBar owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.hide();
		if (owner.confirmAction != null) {
			owner.confirmAction.run();
		}
	}
}
