/*
 * UI-thread task run after a failed address query. It disables pull-to-load-more on the list view
 * and ends the refreshing state.
 */
package app.main.mine;

class MineAddressLoadFailedTask implements Runnable {

    final MineAddressListCallback callback;

    MineAddressLoadFailedTask(MineAddressListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.listView.setPullLoadEnable(false);
        callback.activity.stopRefreshing();
    }

}
