/*
 * Handles the reply to an order cancel request: on success it posts a refresher to the UI thread,
 * and on completion it closes the loading dialog.
 */
package app.main.order;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;

class CancelOrderCallback extends ApiErrorHandler {
    final CancelOrderAction parent;
    final Dialog dialog;

    CancelOrderCallback(CancelOrderAction parent, Activity activity, Dialog dialog) {
        super(activity);
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(int i, ApiResponse apiResponse) {
        this.parent.activity.runOnUiThread(new CancelOrderRefresher(this));
    }

     @Override
    public void onComplete(int i) {
        // The isShowing check keeps dismiss from running on a dialog that is already closed.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
