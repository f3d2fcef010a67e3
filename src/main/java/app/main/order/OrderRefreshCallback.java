/*
 * Passes a refreshed order reply to the coupon screen's showCouponDetail, leaves failures to the
 * base error handler, and closes the progress dialog once the request completes.
 */
package app.main.order;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;

class OrderRefreshCallback extends ApiErrorHandler {
    final OrderCouponActivity activity;
    final Dialog progressDialog;

    OrderRefreshCallback(OrderCouponActivity activity, Activity parentActivity, Dialog dialog) {
        super(parentActivity);
        this.activity = activity;
        this.progressDialog = dialog;
    }

    @Override
    public void onSucceed(int i, ApiResponse apiResponse) {
        this.activity.showCouponDetail(apiResponse);
    }

    @Override
    public void onFail(int i, Exception exception) {
        super.onFail(i, exception);
    }

    @Override
    public void onComplete(int i) {
        // The isShowing check makes the close do nothing when the dialog is already gone.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }
}
