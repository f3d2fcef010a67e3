/*
 * Applies a successful activity query to the fragment on the UI thread. It hides the error view
 * and shows the no-data view when the items are null or empty. It then gives the items to both the
 * adapter and the click-lookup list, and stops the refresh before redrawing.
 */
package app.main.brandsale.controller;

import android.view.View;

import com.mitenia.domain.ApiQueryResult;

class UpdateFclassRunnable implements Runnable {
    final FclassRequestCallback owner;
    final ApiQueryResult result;

    UpdateFclassRunnable(FclassRequestCallback owner, ApiQueryResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.fragment.errDataView.setVisibility(View.GONE);
        if (result.getItems() == null || result.getItems().size() <= 0) {
            owner.fragment.noDataView.setVisibility(View.VISIBLE);
        } else {
            owner.fragment.noDataView.setVisibility(View.GONE);
        }


        owner.fragment.adapter.setActivities(result.getItems());
        // Kept in step with the adapter, so onItemClick indexes the same list that the rows
        // display.
        owner.fragment.activities = result.getItems();
        owner.fragment.finishLoading();
        owner.fragment.adapter.notifyDataSetChanged();
    }
}
