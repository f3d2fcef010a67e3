package app.main.overseas;

import android.view.View;

/**
 * Hides the content and ends the refresh. emptyView is left as it was.
 */
class ShowEmptyStateTask implements Runnable {
    final ActivityCallback owner;

    ShowEmptyStateTask(ActivityCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.backTopButton.setVisibility(View.VISIBLE);
        owner.fragment.contentView.setVisibility(View.GONE);
        owner.fragment.finishRefresh();
    }
}
