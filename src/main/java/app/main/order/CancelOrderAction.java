package app.main.order;

import android.app.Dialog;

import app.request.OrderApi;

import com.mitenia.util.LoadingDialogs;
import com.mitenia.widgets.CustomDialog;

class CancelOrderAction implements CustomDialog.DialogListener {
    final OrderDetailActivity activity;

    CancelOrderAction(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {

        Dialog loadingDialog = LoadingDialogs.showDefaultLoading(this.activity, true);
        // A "soCode" order is cancelled by its package code, all others by the order id. The
        // callback dismisses the loading dialog.
        OrderApi.getInstance().cancelOrder("soCode".equals(this.activity.orderType) ? this.activity.payOrderCode : this.activity.orderId,
                this.activity.orderType, new CancelOrderCallback(this, this.activity, loadingDialog));
    }

    @Override
    public void onCancel() {
    }
}
