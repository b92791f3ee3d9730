/*
 * Forwards position events to a PageController and redraws it. A scroll that needs recentering
 * first calls leftPercentually with the visible range's midpoint as both ends, then with the
 * visible start and end. An item change removes the old data before adding the new data.
 */
package com.tencent.camera.gallery3d.ui;

class PositionListenerAdapter implements PositionListener {
	  
	final PageController owner;
	
	PositionListenerAdapter(PageController controller) {
		owner = controller;
	}
	
	@Override
	public void onStateChanged() {
		owner.invalidate();
	}
	
	@Override
	public void onScrolled(int position) {
		if(owner.needsRecenter(position)){
			int displseLeft = (owner.getVisibleStart() + owner.getVisibleEnd())/2;
        	owner.leftPercentually(displseLeft, displseLeft);
		}
		
		owner.leftPercentually(owner.getVisibleStart(), owner.getVisibleEnd());
		owner.invalidate();
	}

	@Override
    public void onItemChanged(int index, SlotInfo newData, SlotInfo oldData) {
		owner.onMediaItemRemoved(index, oldData);
		owner.onMediaItemAdded(index, newData);
    	owner.invalidate();
    }
}
