/*
 * Forwards selection events to a Viewport. When a selected slot needs recentering, the visible
 * range first collapses to its midpoint, so start 10 and end 30 give 20 and 20, and the slots are
 * refreshed. Swaps update two items without invalidating.
 */
package com.tencent.camera.gallery3d.ui;

class ViewListenerAdapter implements SelectionListener {

	final Viewport owner;

	ViewListenerAdapter(Viewport viewport) {
		owner = viewport;
	}

	@Override
	public void onSelectionCleared() {
		owner.invalidate();
	}

	@Override
	public void onSlotSelected(int seqNo) {
		if (owner.needsRecenter(seqNo)) {
			int center = (owner.getVisibleStart() + owner.getVisibleEnd()) / 2;
			owner.setVisibleRange(center, center);
			owner.refreshSlots();
		}
		owner.setVisibleRange(owner.getVisibleStart(),
                owner.getVisibleEnd());
		owner.invalidate();
	}

	@Override
	public void onItemsSwapped(int seqNo, ItemInfo oldItemForNewIndex,
			ItemInfo oldItemForOldIndex) {

		owner.updateItem(oldItemForNewIndex);
		owner.updateItemAt(seqNo, oldItemForOldIndex);
	}
}
