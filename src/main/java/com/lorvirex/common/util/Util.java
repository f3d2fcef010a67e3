package com.lorvirex.common.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.mitenia.util.NetworkUtil;

/**
 * One progress dialog at a time for the share module, and the network check before a share.
 */
public class Util {

    private static ProgressDialog progressDialog;

    /**
     * Replaces any progress dialog still shown. Nothing is shown for a finishing activity.
     */
    public static void showProgressDialog(Activity activity, String message, boolean cancelable) {
        dismissDialog();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void dismissDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    public static boolean isNetworkEnabled(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
