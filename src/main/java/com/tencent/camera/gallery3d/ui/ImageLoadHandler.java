/*
 * Runs a GalleryDisplayItem's onBitmapLoaded on this handler's thread when it receives message 0
 * carrying that item; any other message code fails the state check.
 */
package com.tencent.camera.gallery3d.ui;

import android.os.Message;

import com.gallery.common.util.MathUtils;

class ImageLoadHandler extends SafeHandler {
	final SlidingWindow owner;
	
	ImageLoadHandler(SlidingWindow owner, RenderRoot root){
		super(root);
		this.owner = owner;
	}
	
	@Override
	public void handleMessage(Message message) {
        MathUtils.checkState(message.what == MSG_LOAD_BITMAP);
        GalleryDisplayItem set = (GalleryDisplayItem) message.obj;
        set.onBitmapLoaded();		
	}
	
    private static final int MSG_LOAD_BITMAP = 0;
}
