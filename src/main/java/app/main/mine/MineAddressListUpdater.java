/*
 * UI-thread task that replaces the address list with the items of a parsed query result. It then
 * ends the refreshing state and notifies the adapter so that the list redraws.
 */
package app.main.mine;

import com.mitenia.domain.ApiQueryResult;

import tm.zzt.app.domain.MineAddress;

class MineAddressListUpdater implements Runnable {

    final MineAddressListCallback callback;

    final ApiQueryResult<MineAddress> result;

    MineAddressListUpdater(MineAddressListCallback callback, ApiQueryResult<MineAddress> result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // Does nothing if the loader or the adapter has not been set up yet.
        if (callback.activity.addressLoader == null || callback.activity.addressAdapter == null) {
            return;
        }
        // The current list is emptied before the new items are set, so that list instance holds no
        // stale entries.
        callback.activity.addressLoader.getAddresses().clear();
        callback.activity.addressLoader.setAddresses(result.getItems());
        callback.activity.stopRefreshing();
        callback.activity.addressAdapter.notifyDataSetChanged();
    }

}
