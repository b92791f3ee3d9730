/*
 * Click handler that hides its ConfirmBar without running the confirm action.
 */
package com.tencent.camera.gallery3d.ui.my;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final ConfirmBar owner;

	CancelClickListener(ConfirmBar obj) {
		owner = obj;
	}

	@Override
	public void onClick(View view) {
		owner.hide();
	}
}
