/*
 * Posted on a failed list request. It shows the error view, hides the list and tells the activity
 * that loading has finished.
 */
package app.main.goods;

import android.view.View;

class TieinGoodsListErrorRunnable implements Runnable {
    final TieinGoodsListCallback callback;

    TieinGoodsListErrorRunnable(TieinGoodsListCallback tieinGoodsListCallback) {
        this.callback = tieinGoodsListCallback;
    }

    @Override
    public void run() {
        this.callback.activity.errDataView.setVisibility(View.VISIBLE);
        this.callback.activity.listView.setVisibility(View.GONE);
        this.callback.activity.onLoadFinished();
    }
}
