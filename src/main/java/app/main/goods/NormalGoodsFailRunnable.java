/*
 * Posted after a failed detail request. It switches the loading helper to its error state and
 * shows the activity's error view.
 */
package app.main.goods;

import android.view.View;

class NormalGoodsFailRunnable implements Runnable {
    final NormalGoodsDetailCallback callback;

    NormalGoodsFailRunnable(NormalGoodsDetailCallback normalGoodsDetailCallback) {
        this.callback = normalGoodsDetailCallback;
    }

    @Override
    public void run() {
        this.callback.activity.loadingHelper.showError();
        this.callback.activity.errDataView.setVisibility(View.VISIBLE);
    }
}
