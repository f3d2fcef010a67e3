/*
 * Redraws the order detail screen from the fields OrderDetailCallback has just filled, calling the
 * activity's show methods in turn and setting the freight and agreement views.
 */
package app.main.order;

import android.text.Html;
import android.view.View;

import app.enums.OrderStatus;
import app.enums.PayStatus;

class OrderDetailUiUpdater implements Runnable {
    final OrderDetailCallback callback;

    OrderDetailUiUpdater(OrderDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Logistics load only with a non-empty package code; a poCode reply does not set it, so
        // any earlier value stays.
        if (!(this.callback.activity.payOrderCode == null || "".equals(this.callback.activity.payOrderCode))) {
            this.callback.activity.loadLogistics();
        }
        this.callback.activity.refreshOrderViews();
        this.callback.activity.showOrderInfo(this.callback.activity.order);
        this.callback.activity.showAddress(this.callback.activity.order);
        // Freight rows are hidden for any known status except UNPAY, then shown again when the
        // order has a package and its status is the CANCEL pay code.
        if (!(this.callback.activity.orderKind == null || OrderStatus.UNPAY.getCode().equals(this.callback.activity.orderKind))) {
            this.callback.activity.freightLayout.setVisibility(View.GONE);
            this.callback.activity.freightLine.setVisibility(View.GONE);
            if (this.callback.activity.order.getPackages().size() >= 1 && PayStatus.CANCEL.getCode().equals(this.callback.activity.order.getStatus())) {
                this.callback.activity.freightLayout.setVisibility(View.VISIBLE);
                this.callback.activity.freightLine.setVisibility(View.VISIBLE);
            }
        }
        this.callback.activity.showAmounts();
        this.callback.activity.showPackages(this.callback.activity.order);
        this.callback.activity.showAuthentication(this.callback.activity.order);
        // The agreement link appears only when isContainFreeGoods is exactly "1"; null or any
        // other value hides it.
        if (this.callback.activity.order.getIsContainFreeGoods() == null || !this.callback.activity.order.getIsContainFreeGoods().equals("1")) {
            this.callback.activity.agreementView.setVisibility(View.GONE);
        } else {
            this.callback.activity.agreementView.setVisibility(View.VISIBLE);
            this.callback.activity.agreementView.setText(Html.fromHtml("本人同意《<u>进口个人委托申报协议</u>》"));
            this.callback.activity.agreementView.setOnClickListener(new AgreementClickListener(this));
        }
    }
}
