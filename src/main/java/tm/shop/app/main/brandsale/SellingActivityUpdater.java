/*
 * Adds the current selling activities to the home adapter on the UI thread, then records
 * currentLoaded and rechecks the empty state.
 */
package tm.shop.app.main.brandsale;

import android.view.View;

import com.mitenia.domain.ApiQueryResult;

import tm.zzt.app.domain.SellingActivity;

class SellingActivityUpdater implements Runnable {

    final SellingActivityCallback parent;

    final ApiQueryResult<SellingActivity> data;

    SellingActivityUpdater(SellingActivityCallback p, ApiQueryResult<SellingActivity> arg) {
        parent = p;
        data = arg;
    }

    @Override
    public void run() {
        parent.fragment.errDataView.setVisibility(View.GONE);
        parent.fragment.adapter.addCurrentActivities(data.getItems());
        parent.fragment.finishRefresh();
        parent.fragment.adapter.notifyDataSetChanged();
        // Set after the adapter update so updateEmptyState sees these items already in place.
        parent.fragment.currentLoaded = true;
        parent.fragment.updateEmptyState();
    }
}
