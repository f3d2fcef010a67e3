/*
 * Handles the change-password reply for UserModifyPwdActivity; failures are left to the inherited
 * ApiErrorHandler.
 */
package tm.zzt.app.main.user;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;

class ModifyPwdCallback extends ApiErrorHandler {
    final Dialog dialog;
    final UserModifyPwdActivity activity;

    ModifyPwdCallback(UserModifyPwdActivity activity, Activity context, Dialog dialog) {
        super(context);
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onSucceed(int code, ApiResponse response) {
        // Success handling runs on the activity's UI thread through ModifyPwdSuccessRunnable.
        activity.runOnUiThread(new ModifyPwdSuccessRunnable(this));
    }

    @Override
    public void onComplete(int code) {
        // Dismisses the loading dialog only if it is still showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
