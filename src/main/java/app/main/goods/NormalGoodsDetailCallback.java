/*
 * Handles the goods detail request for NormalGoodsActivity. Success parses the reply into
 * GoodsDetail and posts NormalGoodsDetailRunnable. A general failure runs the base handling and
 * then posts NormalGoodsFailRunnable. A network failure switches the loading helper to its error
 * state before the base handling. Completion clears requesting. Each path does nothing once the
 * activity is destroyed.
 */
package app.main.goods;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.GoodsDetail;

class NormalGoodsDetailCallback extends ApiErrorHandler {
    final NormalGoodsActivity activity;

    NormalGoodsDetailCallback(NormalGoodsActivity normalGoodsActivity, Activity activity) {
        super(activity);
        this.activity = normalGoodsActivity;
    }

    @Override
    public void onSucceed(int i, ApiResponse apiResponse) {
        if (!this.activity.destroyed) {
            GoodsDetail goodsDetail = JsonUtil.fromJson(apiResponse.getBizData(), GoodsDetail.class);
            this.activity.runOnUiThread(new NormalGoodsDetailRunnable(this, goodsDetail));
        }
    }

    @Override
    public void onComplete(int i) {
        if (!this.activity.destroyed) {
            this.activity.requesting = false;
        }
    }

    @Override
    protected void onNetworkFail() {
        if (!this.activity.destroyed) {
            this.activity.loadingHelper.showError();
            super.onNetworkFail();
        }
    }

    @Override
    public void onFail(int i, Exception exc) {
        if (!this.activity.destroyed) {
            // The base handler runs first, so its own error handling comes before the fail view is
            // posted.
            super.onFail(i, exc);
            this.activity.runOnUiThread(new NormalGoodsFailRunnable(this));
        }
    }
}
