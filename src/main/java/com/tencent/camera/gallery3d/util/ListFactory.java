package com.tencent.camera.gallery3d.util;

/**
 * An entry of a SlotList: the list links its entries through these fields, so an entry is in one
 * list at a time and leaves it with release().
 */
public class ListFactory {
    ListFactory prev;
    ListFactory next;
    SlotList list;

    public static SlotList create() {
        return new SlotList();
    }

    /**
     * Takes the entry out of its list; an entry in no list is left as it is.
     */
    public void release() {
        if (list != null) {
            list.remove(this);
        }
    }
}
