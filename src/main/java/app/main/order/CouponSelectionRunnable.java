/*
 * Acts on the coupon the user picked: an unusable coupon opens a dialog that shows the reason, and
 * a usable one is returned to the calling screen as the activity result, after which the coupon
 * screen closes.
 */
package app.main.order;

import android.content.Intent;
import android.os.Bundle;

import com.mitenia.widgets.CustomDialog;

import tm.zzt.app.domain.MineCouponDetail;

class CouponSelectionRunnable implements Runnable {
    final OrderCouponActivity activity;
    final MineCouponDetail detail;

    CouponSelectionRunnable(OrderCouponActivity activity, MineCouponDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void run() {
        if (!detail.getAvailable()) {
            // Coupon cannot be used: show the reason
            CustomDialog dialog = new CustomDialog(this.activity);
            dialog.setTitle((String) null);
            dialog.setMessage(this.detail.getReason(), 1);
            dialog.setConfirmText("确定");
            dialog.setCancelText(null);
            dialog.setDialogListener(new CouponDialogListener(this));
            dialog.show();
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The bundle holds the coupon's value, name and id, and a fixed type of 1.
            bundle.putInt("couponAmount", this.detail.getCoupon().getValue());
            bundle.putString("couponName", this.detail.getCoupon().getName());
            bundle.putString("coupon", this.detail.getCoupon().getId());
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            // Result code 10001 and this intent are what the starting screen receives in
            // onActivityResult.
            this.activity.setResult(10001, intent);
            this.activity.finish();
        }
    }
}
