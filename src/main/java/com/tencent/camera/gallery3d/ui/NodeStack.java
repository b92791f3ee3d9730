/*
 * Keeps a singly linked last-in, first-out stack of StackNode objects chained through their next
 * fields.
 */
package com.tencent.camera.gallery3d.ui;

class NodeStack {

    private StackNode head;

    public StackNode pop() {
        StackNode f = head;
        if (f != null) {
            head = f.next;
        }
        return f;
    }

    /**
     * Returns true when the stack was empty before this push.
     */
    public boolean push(StackNode f) {
        boolean wasNull = (head == null);
        f.next = head;
        head = f;
        return wasNull;
    }

    public void clear() {
        head = null;
    }

}
