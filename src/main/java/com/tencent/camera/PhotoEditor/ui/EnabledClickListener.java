/*
 * A click listener that runs its stored action only while the owning RestorableView reports itself
 * enabled.
 */
package com.tencent.camera.PhotoEditor.ui;

import android.view.View;

class EnabledClickListener implements View.OnClickListener {

    final RestorableView view;
    final Runnable action;

    EnabledClickListener(RestorableView view, Runnable action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        // The check is on the container view, not on the clicked child v.
        if (view.isEnabled()) action.run();
    }
}
