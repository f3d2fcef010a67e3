/*
 * Shows a loaded activity list in the fragment held by ActivityCallback. It replaces the adapter's
 * activities, hides the error view, and chooses between the list and the no-data view. It then
 * ends the refresh, notifies the adapter and closes the loading dialog if one is showing.
 */
package app.main.overseas;

import android.view.View;

import com.mitenia.domain.ApiQueryResult;

class ListRefreshTask implements Runnable {
    final ActivityCallback owner;
    final ApiQueryResult result;

    ListRefreshTask(ActivityCallback owner, ApiQueryResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.fragment.adapter.setActivities(result.getItems());

        owner.fragment.errDataView.setVisibility(View.GONE);

        // A null or empty item list counts as empty and shows noDataView instead of the list.
        if (result.getItems() != null && result.getItems().size() > 0) {
            owner.fragment.noDataView.setVisibility(View.GONE);
            owner.fragment.listView.setVisibility(View.VISIBLE);
        } else {
            owner.fragment.noDataView.setVisibility(View.VISIBLE);        // 显示noDataView
            owner.fragment.listView.setVisibility(View.GONE);
        }
        owner.fragment.refreshComplete();
        owner.fragment.adapter.notifyDataSetChanged();
        // The dialog may never have been created or may already be closed, so both cases are
        // checked before dismissing.
        if (owner.fragment.loadingDialog != null && owner.fragment.loadingDialog.isShowing()) {
            owner.fragment.loadingDialog.dismiss();
        }
    }
}
