/*
 * Posted after a failed tie-in detail request to switch the loading helper to its error state.
 */
package app.main.goods;

class TieinGoodsFailRunnable implements Runnable {
    final TieinGoodsDetailCallback callback;

    TieinGoodsFailRunnable(TieinGoodsDetailCallback tieinGoodsDetailCallback) {
        this.callback = tieinGoodsDetailCallback;
    }

    @Override
    public void run() {
        this.callback.activity.loadingHelper.showError();
    }
}
