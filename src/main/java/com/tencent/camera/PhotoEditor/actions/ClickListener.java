package com.tencent.camera.PhotoEditor.actions;

import android.view.View;

/**
 * A tap on a tool button selects it.
 */
class ClickListener implements View.OnClickListener {
    final EffectAction action;

    ClickListener(EffectAction action) {
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (action.listener != null) {
            action.listener.onSelected();
        }
    }
}
