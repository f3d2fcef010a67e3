package app.main.overseas;

import android.view.View;

import com.mitenia.domain.ApiQueryResult;

/**
 * Runs on the UI thread once the activity list returns. It swaps the adapter data and shows either
 * the list or the empty view.
 */
class ListRefreshTask implements Runnable {
    final ActivityCallback owner;
    final ApiQueryResult result;

    ListRefreshTask(ActivityCallback owner, ApiQueryResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.fragment.activityAdapter.setActivities(result.getItems());

        owner.fragment.backTopButton.setVisibility(View.GONE);

        // A null or empty item list counts as empty and shows emptyView instead of contentView.
        if (result.getItems() != null && result.getItems().size() > 0) {
            owner.fragment.emptyView.setVisibility(View.GONE);
            owner.fragment.contentView.setVisibility(View.VISIBLE);
        } else {
            owner.fragment.emptyView.setVisibility(View.VISIBLE);        // 显示emptyView
            owner.fragment.contentView.setVisibility(View.GONE);
        }
        owner.fragment.finishRefresh();
        owner.fragment.activityAdapter.notifyDataSetChanged();
        // The dialog may be absent or already closed, so dismiss it only while it is showing.
        if (owner.fragment.loadingDialog != null && owner.fragment.loadingDialog.isShowing()) {
            owner.fragment.loadingDialog.dismiss();
        }
    }
}
