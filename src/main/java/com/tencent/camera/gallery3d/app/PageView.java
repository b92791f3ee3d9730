/*
 * Image model extended with the page-level operations a photo view needs: pointing at an item by
 * path and index, showing, hiding, refreshing and dismissing, and reading the current image and
 * index.
 */
package com.tencent.camera.gallery3d.app;

import com.tencent.camera.gallery3d.cache.MediaEntry;
import com.tencent.camera.gallery3d.cache.Path2;
import com.tencent.camera.gallery3d.ui.ImageModel;

public abstract interface PageView extends ImageModel
{
	public abstract void setItemAt(Path2 itemPath, int setCurrentIndex);

	public abstract void setVisible(boolean visible);

	public abstract boolean isShowing();

	public abstract void refresh();

	public abstract void dismiss();

	public abstract MediaEntry getCurrentImage();
	public abstract int getCurrentIndex();
}
