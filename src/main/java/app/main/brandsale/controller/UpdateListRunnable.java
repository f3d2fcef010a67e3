/*
 * Updates view visibility after FetchCallback succeeds: the no-data view shows for null or empty
 * items, and the error view is hidden either way. The items themselves never reach the adapter, so
 * the list contents stay the same.
 */
package app.main.brandsale.controller;

import android.view.View;

import java.util.List;

class UpdateListRunnable implements Runnable {
    final FetchCallback owner;
    final List items;

    UpdateListRunnable(FetchCallback owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        if (items == null || items.size() <= 0) {
            owner.fragment.noDataView.setVisibility(View.VISIBLE);
        } else {
            owner.fragment.noDataView.setVisibility(View.GONE);
        }
        owner.fragment.errDataView.setVisibility(View.GONE);
    }
}
