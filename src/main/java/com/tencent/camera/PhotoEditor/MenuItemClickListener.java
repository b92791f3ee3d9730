package com.tencent.camera.PhotoEditor;

/**
 * A tool of the menu was tapped: the other items are disabled and the tool's panel opens.
 */
class MenuItemClickListener implements Runnable {
    final EffectsMenu menu;
    final int itemId;
    final OnOptionChangeListener listener;
    final int layoutId;

    MenuItemClickListener(EffectsMenu menu, int itemId, OnOptionChangeListener listener, int layoutId) {
        this.menu = menu;
        this.itemId = itemId;
        this.listener = listener;
        this.layoutId = layoutId;
    }

    @Override
    public void run() {
        menu.disableOthers(itemId);
        listener.onOptionChanged(true, layoutId);
    }
}
