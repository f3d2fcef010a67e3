/*
 * Handles the coupon list response for the coupon screen: a success passes the response to
 * showCoupons, and a failure shows the error view in place of the list. Both onSucceed and
 * onComplete close the progress dialog if it is still open.
 */
package app.main.order;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;

class CouponApplyCallback extends ApiErrorHandler {
    final OrderCouponActivity couponActivity;
    final Dialog progressDialog;

    CouponApplyCallback(OrderCouponActivity activity, Activity parentActivity, Dialog dialog) {
        super(parentActivity);
        this.couponActivity = activity;
        this.progressDialog = dialog;
    }

    @Override
    public void onSucceed(int i, ApiResponse apiResponse) {
        this.couponActivity.showCoupons(apiResponse);
        // The dialog is closed here as well as in onComplete, and the isShowing check makes the
        // second close do nothing.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onComplete(int i) {
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onFail(int i, Exception exception) {
        super.onFail(i, exception);
        // The base handler reports the error first, and then the error view is shown and the list
        // is hidden.
        couponActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                couponActivity.errorView.setVisibility(View.VISIBLE);
                couponActivity.couponList.setVisibility(View.GONE);
            }
        });
    }
}
