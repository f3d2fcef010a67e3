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
        // Cancels by the package code for every order type. The callback dismisses the loading
        // dialog.
        OrderApi.getInstance().cancelOrder(this.activity.payOrderCode, new CancelOrderCallback(this, this.activity, loadingDialog));
    }

    @Override
    public void onCancel() {
    }
}
