/*
 * Confirms receipt of an order when the user accepts the dialog: it shows a loading dialog and
 * sends a take-order request, and the callback closes the dialog.
 */
package app.main.order;

import android.app.Dialog;

import app.request.OrderApi;

import com.mitenia.util.LoadingDialogs;
import com.mitenia.widgets.CustomDialog;

class ConfirmReceiptAction implements CustomDialog.DialogListener {
    final OrderDetailActivity activity;

    ConfirmReceiptAction(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        Dialog loadingDialog = LoadingDialogs.showDefaultLoading(this.activity, true);
        String s = this.activity.orderId;
        // A soCode order is sent by its package code, and any other order by its order id.
        if ("soCode".equals(this.activity.orderType)) {
            s = this.activity.payOrderCode;
        }
        OrderApi.getInstance().takeOrder(s, new ConfirmReceiptCallback(this, this.activity, loadingDialog));
    }

    @Override
    public void onCancel() {
    }
}
