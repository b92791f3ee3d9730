/*
 * Callback for single additions and removals by index, and for full data refreshes.
 */
package com.tencent.camera.gallery3d.app;

public abstract interface ItemListener
{
	public abstract void onItemAdded(int index);

	public abstract void onItemRemoved(int index);

	public abstract void onDataRefresh();
}
