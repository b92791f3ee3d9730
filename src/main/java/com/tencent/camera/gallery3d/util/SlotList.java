package com.tencent.camera.gallery3d.util;

/**
 * A doubly linked list of ListFactory entries, walked from either end without copying.
 */
public class SlotList {
    private ListFactory head;
    private ListFactory tail;

    /**
     * Appends the entry at the tail, taking it out of any list it was in.
     */
    public void add(ListFactory entry) {
        entry.release();
        entry.list = this;
        entry.prev = tail;
        entry.next = null;
        if (tail == null) {
            head = entry;
        } else {
            tail.next = entry;
        }
        tail = entry;
    }

    void remove(ListFactory entry) {
        if (entry.prev == null) {
            head = entry.next;
        } else {
            entry.prev.next = entry.next;
        }
        if (entry.next == null) {
            tail = entry.prev;
        } else {
            entry.next.prev = entry.prev;
        }
        entry.prev = null;
        entry.next = null;
        entry.list = null;
    }

    public ListFactory head() {
        return head;
    }

    public ListFactory tail() {
        return tail;
    }

    public ListFactory next(ListFactory entry) {
        return entry.next;
    }

    public ListFactory prev(ListFactory entry) {
        return entry.prev;
    }
}
