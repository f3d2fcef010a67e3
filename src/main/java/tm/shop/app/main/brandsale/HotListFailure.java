/*
 * UI-thread step for a failed hot list request: shows the error view instead of the list and ends
 * refreshing.
 */
package tm.shop.app.main.brandsale;

import android.view.View;

class HotListFailure implements Runnable {

    final HotLoadCallback parent;

    HotListFailure(HotLoadCallback nested) {
        parent = nested;
    }

    @Override
    public void run() {
        parent.fragment.errDataView.setVisibility(View.VISIBLE);
        parent.fragment.listView.setVisibility(View.GONE);
        parent.fragment.finishRefresh();
    }
}
