package com.tencent.camera.gallery3d.cache;

/**
 * Told when a media set's content changes. The set calls onContentChanged; implementers name the
 * callback onContentChanged, onDataChanged, refresh or onIdleCheck, and each default passes the
 * call on to the next name, so whichever one is overridden receives it.
 */
public interface Refreshable {
    default void onContentChanged() {
        onDataChanged();
    }

    default void onDataChanged() {
        refresh();
    }

    default void refresh() {
        onIdleCheck();
    }

    default void onIdleCheck() {
    }
}
