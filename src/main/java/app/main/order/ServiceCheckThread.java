/*
 * Runs the WeChat payment off the UI thread for the current order id; either result closes the
 * loading dialog, and a failed payment also messages dataHandler.
 */
package app.main.order;

import android.app.Dialog;

import app.request.WechatPay;

class ServiceCheckThread extends Thread {
    final OrderDetailActivity activity;
    final Dialog dialog;

    ServiceCheckThread(OrderDetailActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        WechatPay.withOrderId(this.activity.orderId);
        if (WechatPay.pay(this.activity)) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
        } else {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            // An empty message 0 on dataHandler lets the failure be reported on that handler's
            // thread.
            this.activity.dataHandler.sendEmptyMessage(0);
        }
    }
}
