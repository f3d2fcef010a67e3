/*
 * Runs on the UI thread after a failed category load, showing the fragment's error view and hiding
 * the category list.
 */
package app.main.menu.fragment;

import android.view.View;

class GoodsClassifyFailRunnable implements Runnable {
    final GoodsClassifyCallback callback;

    GoodsClassifyFailRunnable(GoodsClassifyCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.classifyFragment.errDataView.setVisibility(View.VISIBLE);
        callback.classifyFragment.classifyList.setVisibility(View.GONE);
    }
}
