/*
 * Handles the send-code API reply. On success it reads the verification id and posts it to the UI
 * thread as a CodeSentRunnable. onComplete closes the loading dialog if it is still showing, and
 * failure handling comes from the base handler.
 */
package app.main.common.controller;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;

class SendCodeCallback extends ApiErrorHandler {
    final VerificationController controller;
    final String phone;
    final Dialog dialog;

    SendCodeCallback(VerificationController controller, Activity activity, String phone, Dialog dialog) {
        super(activity);
        this.controller = controller;
        this.phone = phone;
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(int resultCode, ApiResponse response) {
        String verificationId = (String) response.getBizData("verificationId");
        // Skipped once the controller has been released, since release clears both the listener
        // and the activity.
        if (controller.listener != null && controller.activity != null) {
            controller.activity.runOnUiThread(new CodeSentRunnable(this, verificationId));
        }

    }

    @Override
    public void onComplete(int resultCode) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
