/*
 * Adapts a BitmapFactory.Options to the Cancelable interface, so cancelling a job asks the
 * in-progress decode using those options to stop.
 */
package com.tencent.camera.gallery3d.cache;

import android.graphics.BitmapFactory;

import com.tencent.camera.gallery3d.job.Cancelable;

class DecodeCanceller implements Cancelable {
	BitmapFactory.Options options;

	public DecodeCanceller(BitmapFactory.Options options) {
		this.options = options;
	}

	@Override
	public void cancel() {
		options.requestCancelDecode();
	}
}
