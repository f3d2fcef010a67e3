/*
 * Starts a version check, showing a loading dialog first unless the check is silent. It passes
 * itself to UpdateCallback, which reads activity and closes progressDialog when the request
 * completes.
 */
package com.mitenia.util;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiInvoker;

public class UpdateChecker {
    Activity activity;
    Dialog progressDialog;

    public UpdateChecker(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdate(boolean isSilent) {
        if (!isSilent) {
            progressDialog = LoadingDialogs.showDefaultLoading(activity, true);
        }
        ApiInvoker.getInstance().loadLatestVersion(new UpdateCallback(this, isSilent));
    }
}
