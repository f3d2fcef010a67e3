/*
 * Listener for the unusable-coupon dialog; confirm and cancel are both empty, so neither button
 * triggers any further work.
 */
package app.main.order;

import com.mitenia.widgets.CustomDialog;

class CouponDialogListener implements CustomDialog.DialogListener {
    final CouponSelectionRunnable parent;

    CouponDialogListener(CouponSelectionRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
