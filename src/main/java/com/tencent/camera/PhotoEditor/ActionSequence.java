/*
 * Holds a chain of filters in the inherited entries list and runs them in order over two image
 * buffers. setFilter replaces the whole chain with one filter, and getCropRect reads the crop area
 * when the first filter is a crop effect.
 */
package com.tencent.camera.PhotoEditor;

import android.graphics.RectF;

import com.tencent.camera.PhotoEditor.filters.BaseFilter;
import com.tencent.camera.PhotoEditor.filters.CropEffect;

public class ActionSequence extends EditOperation {

	@Override
	public void setFilter(BaseFilter newTool) {
		entries.clear();
		entries.add(newTool);
	}

	@Override
	public void applyTo(ImageBuffer storage, ImageBuffer matteStorage) {
		for (int i = 0; i < entries.size(); i++) {
			// Before each filter after the first, the two buffers are swapped.
			if (i != 0)
				storage.swap(matteStorage);
			((BaseFilter) entries.get(i)).apply(storage, matteStorage);
		}
	}

	@Override
	public boolean canApply() {
		return entries.size() > 0;
	}

	@Override
	public void revert() {
		
	}
	
	public RectF getCropRect() {
		if (entries.size() == 0)
			return null;
		try {
			// If the first entry is not a CropEffect, the cast throws and the catch returns null.
			return ((CropEffect)entries.get(0)).getCropRect();
		} catch (Exception ex) {
			return null;
		}
	}
	
}
