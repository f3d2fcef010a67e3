package app.main.overseas;

import android.view.View;

/**
 * Shows the error view in place of the list and ends the refresh. noDataView is left as it was.
 */
class ShowEmptyStateTask implements Runnable {
    final ActivityCallback owner;

    ShowEmptyStateTask(ActivityCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.errDataView.setVisibility(View.VISIBLE);
        owner.fragment.listView.setVisibility(View.GONE);
        owner.fragment.refreshComplete();
    }
}
