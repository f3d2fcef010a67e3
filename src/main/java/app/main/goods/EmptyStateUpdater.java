/*
 * Shows the fragment's error view and ends its loading state; GoodsListCallback posts it after a
 * failed goods list request.
 */
package app.main.goods;

import android.view.View;

class EmptyStateUpdater implements Runnable {
    EmptyStateUpdater(final GoodsListCallback parent) { this.parent = parent; }

    @Override
    public void run() {
        parent.fragment.errorView.setVisibility(View.VISIBLE);
        parent.fragment.finishLoading();
    }

    final GoodsListCallback parent;
}
