/*
 * UI-thread task for GoodsCallback that shows the error view and stops the list's refresh
 * indicators.
 */
package app.main.overseas;

import android.view.View;

class EmptyResultTask implements Runnable {
    final GoodsCallback outer;

    EmptyResultTask(GoodsCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        this.outer.fragment.errDataView.setVisibility(View.VISIBLE);
        this.outer.fragment.refreshComplete();
    }
}
