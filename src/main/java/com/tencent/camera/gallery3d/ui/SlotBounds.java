/*
 * Holds an anchor item with start and end positions as public mutable fields, set together by the
 * constructor.
 */
package com.tencent.camera.gallery3d.ui;

import com.tencent.camera.gallery3d.util.ListFactory;

class SlotBounds extends ListFactory {
	    public ItemInfo anchor;
	    public Position startBound;
	    public Position endBound;

	    public SlotBounds(
	            ItemInfo anchor, Position startBound, Position endBound) {
	        this.anchor = anchor;
	        this.startBound = startBound;
	        this.endBound = endBound;
	    }
	}
