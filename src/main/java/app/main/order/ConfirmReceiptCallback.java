/*
 * Handles the reply to a receipt confirmation: on success it hands a refresher to the UI thread,
 * and on completion it dismisses the loading dialog if it is still showing.
 */
package app.main.order;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;

class ConfirmReceiptCallback extends ApiErrorHandler {
    final ConfirmReceiptAction parent;
    final Dialog dialog;

    ConfirmReceiptCallback(ConfirmReceiptAction parent, Activity activity, Dialog dialog) {
        super(activity);
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(int i, ApiResponse apiResponse) {
        // Reloading goes through runOnUiThread, so the view updates in loadOrder run on the UI
        // thread.
        this.parent.activity.runOnUiThread(new ConfirmReceiptRefresher(this));
    }

    @Override
    public void onComplete(int i) {
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
