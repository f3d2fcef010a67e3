/*
 * Turns an order detail reply into fields on the detail activity, then posts OrderDetailUiUpdater
 * to redraw the screen. A poCode order takes its status and amounts from the order itself; any
 * other type takes them from its first package, which also gives the package code. The updater
 * reads these fields, so every assignment must finish before it is posted.
 */
package app.main.order;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.JsonUtil;

import java.util.List;

import app.enums.AuditStatus;
import app.enums.OrderStatus;
import app.enums.PayStatus;
import tm.zzt.app.domain.GoodsPackage;
import tm.zzt.app.domain.OrderPostResponse;

class OrderDetailCallback extends ApiErrorHandler {
    final OrderDetailActivity activity;

    final Dialog dialog;

    OrderDetailCallback(OrderDetailActivity activity, Activity parentActivity, Dialog dialog) {
        super(parentActivity);
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSucceed(int i, ApiResponse apiResponse) {
        final OrderPostResponse r = JsonUtil.fromJson(apiResponse.getBizData(), OrderPostResponse.class);
        this.activity.order = r.getOrder();
        // For poCode the status is a pay status code, so its label comes from PayStatus rather
        // than OrderStatus, and the amounts come from the order's own amount.
        if ("poCode".equals(this.activity.orderType)) {
            this.activity.orderKind = this.activity.order.getStatus();
            this.activity.statusCode = PayStatus.fromCode(this.activity.order.getStatus()).getLabel();
            this.activity.sellingPrice = this.activity.order.getAmount().getGoodsAmount();
            this.activity.totalPrice = this.activity.order.getAmount().getPaymentAmount();
            this.activity.freightAmount = this.activity.order.getAmount().getIncomeFreight();
            this.activity.couponAmount = this.activity.order.getAmount().getPromotionAmount();
            this.activity.promotionAmount = this.activity.order.getAmount().getConcessionsAmount();
            this.activity.freightAmount = this.activity.order.getAmount().getIncomeFreight();
            this.activity.balanceAmount = this.activity.order.getAmount().getIncomeWallet();
        } else if (this.activity.order.getPackages() == null || this.activity.order.getPackages().isEmpty()) {
            // Without a package there is no status or amount to show, so the screen is left as it is.
            return;
        } else {
            List<GoodsPackage> packages = this.activity.order.getPackages();
            // Only the first package drives the status, the amounts and the package code.
            this.activity.goodsPackage = packages.get(0);
            this.activity.orderKind = this.activity.goodsPackage.getStatus();
            AuditStatus auditStatus = AuditStatus.fromCode(this.activity.goodsPackage.getCancelState());
            // payResult takes the cancel audit label only with exactly one package in AVALIABLE
            // status whose cancel state maps to an audit status other than FAIL.
            if (packages != null && packages.size() == 1 && OrderStatus.AVALIABLE.getCode().equals(this.activity.orderKind) && auditStatus != null && !AuditStatus.FAIL.getCode().equals(this.activity.goodsPackage.getCancelState())) {
                this.activity.payResult = auditStatus.getLabel();
            }
            // A DELIVERY package whose cancel state is FAIL sets showOrderMessage, independent of
            // the check above.
            if (OrderStatus.DELIVERY.getCode().equals(this.activity.orderKind) && AuditStatus.FAIL.getCode().equals(this.activity.goodsPackage.getCancelState())) {
                this.activity.showOrderMessage = true;
            }
            this.activity.statusCode = OrderStatus.fromCode(this.activity.goodsPackage.getStatus()).getLabel();
            this.activity.sellingPrice = this.activity.goodsPackage.getAmount().getGoodsAmount();
            this.activity.totalPrice = this.activity.goodsPackage.getAmount().getPaymentAmount();
            this.activity.couponAmount = this.activity.goodsPackage.getAmount().getPromotionAmount();
            this.activity.promotionAmount = this.activity.goodsPackage.getAmount().getConcessionsAmount();
            this.activity.freightAmount = this.activity.goodsPackage.getAmount().getIncomeFreight();
            // The package id becomes payOrderCode, which the updater uses to load logistics and
            // which soCode cancel and receipt requests send.
            this.activity.payOrderCode = this.activity.goodsPackage.getId();
            this.activity.balanceAmount = this.activity.goodsPackage.getAmount().getIncomeWallet();
        }
        // The empty-package branch returns before this line, so in that case nothing is redrawn.
        this.activity.runOnUiThread(new OrderDetailUiUpdater(this));
    }

    @Override
    public void onComplete(int i) {
        // onSucceed leaves the loading dialog open, so it is closed only here.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void onFail(int i, Exception exception) {
        // A failure leaves the activity's fields unchanged; reporting is left to the base error
        // handler.
        super.onFail(i, exception);
    }
}
