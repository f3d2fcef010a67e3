/*
 * Shows a loaded goods detail on NormalGoodsActivity. The error view is hidden first. A detail
 * that holds goods then hides loading, binds the data, calls onDetailButtonClick with an empty
 * string and sets up the second page.
 */
package app.main.goods;

import android.view.View;

import tm.zzt.app.domain.GoodsDetail;

class NormalGoodsDetailRunnable implements Runnable {
    final GoodsDetail detail;
    final NormalGoodsDetailCallback callback;

    NormalGoodsDetailRunnable(NormalGoodsDetailCallback normalGoodsDetailCallback, GoodsDetail goodsDetail) {
        this.callback = normalGoodsDetailCallback;
        this.detail = goodsDetail;
    }

    @Override
    public void run() {
        this.callback.activity.errDataView.setVisibility(View.GONE);
        if (detail != null && detail.getGoods() != null) {
            this.callback.activity.loadingHelper.hideLoading();
            this.callback.activity.bindGoodsDetail(this.detail);
            this.callback.activity.onDetailButtonClick("");
            this.callback.activity.initSecondPage();
        } else {
            this.callback.activity.loadingHelper.showError();
        }
    }
}
