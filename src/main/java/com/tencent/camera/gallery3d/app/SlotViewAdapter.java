/*
 * Index model backed by the photo page. The count comes from the page's data adapter, the media
 * set from the current image's group, and the selected index is kept locally.
 */
package com.tencent.camera.gallery3d.app;

import com.tencent.camera.gallery3d.data.MediaGroup;
import com.tencent.camera.gallery3d.ui.IndexModel;

class SlotViewAdapter implements IndexModel
{
	final PhotoPage host;

	private int selectedIndex;

	SlotViewAdapter(final PhotoPage host)
	{
		this.host = host;
	}

	@Override
	public int getCount()
	{
		int count;
		// Without a data adapter, the count is 1.
		if (this.host.dataAdapter != null)
			count = this.host.dataAdapter.size();
		else
			count = 1;

		return(count);
	}

	@Override
	public int setSelectedIndex(final int index)
	{
		// The index is stored and echoed back with no range check.
		this.selectedIndex = index;
		return(index);
	}

	@Override
	public int getSelectedIndex()
	{
		return(this.selectedIndex);
	}

	@Override
	public MediaGroup getMediaSet()
	{
		return(this.host.model.getCurrentImage().getGroup());
	}
}
