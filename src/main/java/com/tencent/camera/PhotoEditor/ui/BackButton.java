/*
 * A linear layout that mirrors its own pressed or focused state onto its children as pressed.
 */
package com.tencent.camera.PhotoEditor.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BackButton extends LinearLayout {

    public BackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Focus alone also counts, so a focused button highlights its children.
        dispatchSetPressed(isPressed() || isFocused());
    }
}
