package app.main.order;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;

/**
 * Handles a coupon request made from the coupon screen: on success the response goes to
 * showCoupons, and the progress dialog is closed both then and in onComplete.
 */
class CouponUseCallback extends ApiErrorHandler {
    final OrderCouponActivity couponActivity;
    final Dialog progressDialog;

    CouponUseCallback(OrderCouponActivity activity, Activity parentActivity, Dialog dialog) {
        super(parentActivity);
        this.couponActivity = activity;
        this.progressDialog = dialog;
    }

    @Override
    public void onSucceed(int i, ApiResponse apiResponse) {
       this.couponActivity.showCoupons(apiResponse);
        // The isShowing check makes the second close, in onComplete, do nothing.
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
}
