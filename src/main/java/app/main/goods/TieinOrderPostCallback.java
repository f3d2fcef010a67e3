/*
 * Handles posting an order for a tie-in goods item. On success the reply is parsed as
 * OrderPostResponse; its order is serialized back to JSON under "orderInfo" and
 * OrderModifyActivity is opened with it. On failure the base handler runs and BizErrorRunnable may
 * show a T1001 or T1002 dialog. Completion dismisses the progress dialog if it is still showing.
 */
package app.main.goods;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.OrderPostResponse;
import app.main.order.OrderModifyActivity;

class TieinOrderPostCallback extends ApiErrorHandler {
    /**
     * Position given at construction. ReturnToDetailDialogListener reads it to retry through
     * buyIgnoringUnavailable.
     */
    final int index;
    final TieinGoodsActivity activity;
    final Dialog dialog;

    TieinOrderPostCallback(TieinGoodsActivity tieinGoodsActivity, Activity activity, Dialog dialog, int i) {
        super(activity);
        this.activity = tieinGoodsActivity;
        this.dialog = dialog;
        this.index = i;
    }

    @Override
    public void onSucceed(int i, ApiResponse apiResponse) {
        if (!this.activity.destroyed) {
            OrderPostResponse orderPostResponse = JsonUtil.fromJson(apiResponse.getBizData(), OrderPostResponse.class);
            // A null parsed reply opens nothing.
            if (orderPostResponse != null) {
                Bundle bundle = new Bundle();
                bundle.putString("orderInfo", JsonUtil.toJson(orderPostResponse.getOrder()));
                this.activity.gotoActivity(OrderModifyActivity.class,bundle);
            }
        }
    }

    @Override
    public void onComplete(int i) {
        if (!this.activity.destroyed && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }

    @Override
    public void onFail(int i, Exception exc) {
        if (!this.activity.destroyed) {
            super.onFail(i, exc);
            this.activity.runOnUiThread(new BizErrorRunnable(this, exc));
        }
    }
}
