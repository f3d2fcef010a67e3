/*
 * Handles the goods detail request for TieinGoodsActivity. Success parses GoodsDetail and posts
 * TieinGoodsDetailRunnable. A general failure runs the base handling and then posts
 * TieinGoodsFailRunnable. A network failure shows the loading error state before the base
 * handling. Completion clears requesting. Every path is skipped after the activity is destroyed.
 */
package app.main.goods;

import android.app.Activity;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.GoodsDetail;

class TieinGoodsDetailCallback extends ApiErrorHandler {
    final TieinGoodsActivity activity;

    TieinGoodsDetailCallback(TieinGoodsActivity tieinGoodsActivity, Activity activity) {
        super(activity);
        this.activity = tieinGoodsActivity;
    }

    @Override
    public void onSucceed(int i, ApiResponse apiResponse) {
        if (!this.activity.destroyed) {
            // The reply's biz data is mapped directly onto GoodsDetail. A null or goods-less
            // result is left for the runnable to handle.
            GoodsDetail goodsDetail = JsonUtil.fromJson(apiResponse.getBizData(), GoodsDetail.class);
            this.activity.runOnUiThread(new TieinGoodsDetailRunnable(this, goodsDetail));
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
            super.onFail(i, exc);
            this.activity.runOnUiThread(new TieinGoodsFailRunnable(this));
        }
    }
}
