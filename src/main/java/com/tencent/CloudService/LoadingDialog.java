/*
 * Keeps at most one non-cancellable spinner dialog in a static field shared by all callers. show
 * does nothing while one is up, and dismiss closes it and clears the field, so the next show
 * builds a new dialog for the context it is given.
 */
package com.tencent.CloudService;

import android.app.ProgressDialog;
import android.content.Context;

public class LoadingDialog {
    private static ProgressDialog mProgressDialog = null;
    private Context mContext;
    
    public static void show(Context context) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
            mProgressDialog.setTitle("提示");
            mProgressDialog.setMessage("正在获取数据，请稍后...");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }
    
    public static void dismiss() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

}
