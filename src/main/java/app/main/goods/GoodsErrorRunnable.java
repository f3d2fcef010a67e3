package app.main.goods;

/**
 * On failure, hides the loader, shows the error view and stops refreshing. Items already loaded
 * stay.
 */
class GoodsErrorRunnable implements Runnable {
    final GoodsSecondFragmentCallback callback;
    GoodsErrorRunnable(GoodsSecondFragmentCallback goodsSecondFragmentCallback) {
        this.callback = goodsSecondFragmentCallback;
    }
    @Override
    public void run() {
        this.callback.fragment.loadingView.hideLoading();
        this.callback.fragment.errDataView.setVisibility(0);
        this.callback.fragment.stopRefreshing();
    }
}
