/*
 * Shows the parsed categories on the UI thread. The error view is always hidden first. A non-empty
 * list is then handed to the adapter and the list is shown, while a null or empty list shows the
 * no-data view and hides the list.
 */
package app.main.menu.fragment;

import android.view.View;

import java.util.List;

class CategoryShowRunnable implements Runnable {
    final GoodsClassifyCallback callback;
    final List items;

    CategoryShowRunnable(GoodsClassifyCallback callback, List items) {
        this.callback = callback;
        this.items = items;
    }

    public void run() {
        callback.classifyFragment.errDataView.setVisibility(View.GONE);
        if (items != null && !items.isEmpty()) {
            callback.classifyFragment.classifyAdapter.setCategories(items);
            callback.classifyFragment.classifyAdapter.notifyDataSetChanged();
            callback.classifyFragment.noDataView.setVisibility(View.GONE);
            callback.classifyFragment.classifyList.setVisibility(View.VISIBLE);
        } else {
            callback.classifyFragment.noDataView.setVisibility(View.VISIBLE);
            callback.classifyFragment.classifyList.setVisibility(View.GONE);
        }
    }
}
