/*
 * Extends PageHost with lifecycle and enable control, plus setters for the shown item (with slide
 * direction), the timestamp and the index.
 */
package com.tencent.camera.gallery3d.ui;

import com.tencent.camera.gallery3d.app.PageHost;
import com.tencent.camera.gallery3d.cache.Path2;

public interface SlotViewHost2 extends PageHost{
	public void resume();
	public void pause();
	public void setEnabled(boolean enable);
    public void setItem(int slideDirection, Path2 path);
    public void setTimestamp(long timestamp, boolean refreshNow);
    public void setIndex(int index);
}
