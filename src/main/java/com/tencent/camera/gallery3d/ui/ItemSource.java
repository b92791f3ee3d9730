/*
 * Indexed source of media sets and entry arrays, with a settable range, an item count and a
 * SlotSource listener.
 */
package com.tencent.camera.gallery3d.ui;

import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.MediaSet2;

public interface ItemSource {

	public MediaSet2 getItem(int index);
	
	public MediaEntry[] getItems(int index);

	public void setRange(int start, int end);

	public void setListener(SlotSource listener);

	public int getCount();
	
}
