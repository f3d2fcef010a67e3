/*
 * UI-thread step that sets the hot page's activities, hides the error view and shows either the
 * no-data view or the list by the adapter's count.
 */
package tm.shop.app.main.brandsale;

import android.view.View;

import com.mitenia.domain.ApiQueryResult;

import tm.zzt.app.domain.SpecialSellingActivity;

class HotListUpdater implements Runnable {

    final HotLoadCallback parent;

    final ApiQueryResult<SpecialSellingActivity> data;

    HotListUpdater(HotLoadCallback nested, ApiQueryResult<SpecialSellingActivity> data) {
        parent = nested;
        this.data = data;
    }

    @Override
    public void run() {
        parent.fragment.adapter.setActivities(data.getItems());
        parent.fragment.errDataView.setVisibility(View.GONE);
        // Checked after setActivities so the count reflects the new items; a count of zero or less
        // hides the list.
        if (parent.fragment.adapter.getCount() <= 0) {
            parent.fragment.noDataView.setVisibility(View.VISIBLE);
            parent.fragment.listView.setVisibility(View.GONE);
        } else {
            parent.fragment.noDataView.setVisibility(View.GONE);
            parent.fragment.listView.setVisibility(View.VISIBLE);
        }
        parent.fragment.finishRefresh();
        parent.fragment.adapter.notifyDataSetChanged();
    }
}
