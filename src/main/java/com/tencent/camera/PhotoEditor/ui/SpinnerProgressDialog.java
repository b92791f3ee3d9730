/*
 * A modal dialog holding only a spinning progress bar. Callers obtain it from showSpinner, which
 * builds, shows and returns it, and they close it with dismiss.
 */
package com.tencent.camera.PhotoEditor.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.tencent.qqgallery.R;

public class SpinnerProgressDialog extends Dialog {

    /**
     * The constructor is private, so instances come only from showSpinner.
     */
    private SpinnerProgressDialog(Context context) {
        super(context, R.style.SpinnerProgressDialog);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminateDrawable(context.getResources().getDrawable(R.drawable.progress_wait));
        progressBar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_loading));
        addContentView(progressBar, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public static SpinnerProgressDialog showSpinner(Context context) {
        SpinnerProgressDialog dialog = new SpinnerProgressDialog(context);
        // Not cancelable, so the back key does not close the dialog.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    // Make sure touch events are consumed by this dialog.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true unconditionally means Dialog's own touch handling, including cancel on
        // touch outside, never runs.
        return true;
    }
}
