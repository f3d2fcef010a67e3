/*
 * Shows a tie-in goods detail. A detail that holds goods hides loading, goes to showDetail and
 * returns early. A null detail, or one without goods, falls through to the loading error state.
 */
package app.main.goods;

import tm.zzt.app.domain.GoodsDetail;

class TieinGoodsDetailRunnable implements Runnable {
    final GoodsDetail detail;
    final TieinGoodsDetailCallback callback;

    TieinGoodsDetailRunnable(TieinGoodsDetailCallback tieinGoodsDetailCallback, GoodsDetail goodsDetail) {
        this.callback = tieinGoodsDetailCallback;
        this.detail = goodsDetail;
    }

    @Override
    public void run() {
        if (detail != null && detail.getGoods() != null) {
            this.callback.activity.loadingHelper.hideLoading();
            this.callback.activity.showDetail(this.detail);
            return;
        }
        this.callback.activity.loadingHelper.showError();
    }
}
