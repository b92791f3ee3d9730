package com.tencent.camera.gallery3d.ui;

import android.os.Message;

import java.util.ArrayList;

/**
 * The items of a paged view and the current one. Changes are posted from any thread and made on
 * the drawing thread, with the tree locked, through its ModelHandler.
 */
public class ModelController {
    private final ModelHandler handler;
    private final ArrayList<ModelItem> items = new ArrayList<ModelItem>();
    private int current;

    public ModelController(RenderRoot root) {
        handler = new ModelHandler(this, root);
    }

    public void post(int what, int arg, Object obj) {
        handler.sendMessage(Message.obtain(handler, what, arg, 0, obj));
    }

    public int size() {
        return items.size();
    }

    public int getCurrentIndex() {
        return current;
    }

    public ModelItem get(int index) {
        return items.get(index);
    }

    void removeItem(int index) {
        items.remove(index);
        if (current >= items.size()) {
            current = Math.max(0, items.size() - 1);
        }
    }

    void switchItem(Integer index) {
        current = index;
    }

    /**
     * Puts the model item for item in the model, or gives it its item again, and updates it.
     */
    void visitItem(Object item, ModelItem modelItem) {
        modelItem.item = item;
        if (!items.contains(modelItem)) {
            items.add(modelItem);
        }
        modelItem.updateContent();
    }
}
