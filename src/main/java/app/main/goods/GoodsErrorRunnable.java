/*
 * Posted by GoodsSecondFragmentCallback when a goods page request fails. It hides the loading
 * view, shows the error view and ends the fragment's refresh state.
 */
package app.main.goods;

import android.view.View;

class GoodsErrorRunnable implements Runnable {
    final GoodsSecondFragmentCallback callback;
    GoodsErrorRunnable(GoodsSecondFragmentCallback goodsSecondFragmentCallback) {
        this.callback = goodsSecondFragmentCallback;
    }
    @Override
    public void run() {
        this.callback.fragment.loadingView.hideLoading();
        this.callback.fragment.errDataView.setVisibility(View.VISIBLE);
        this.callback.fragment.stopRefreshing();
    }
}
