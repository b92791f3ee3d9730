package com.tencent.camera.gallery3d.ui;

/**
 * An item of a ModelController's model: the media it stands for and its content, brought up to
 * date on the drawing thread.
 */
public class ModelItem {
    public Object item;
    private final Runnable update;

    public ModelItem(Object item, Runnable update) {
        this.item = item;
        this.update = update;
    }

    public void updateContent() {
        update.run();
    }
}
