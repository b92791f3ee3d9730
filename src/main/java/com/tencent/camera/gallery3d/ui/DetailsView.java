package com.tencent.camera.gallery3d.ui;

/**
 * A view of an item's details: setIndex picks the item, pause and resume follow the page.
 */
public interface DetailsView {
    void setIndex(int index);

    void setDataListener(DataListener listener);

    void pause();

    void resume();
}
