/*
 * Runnable that starts the address query again by calling loadAddresses on the list activity.
 */
package app.main.mine;

class MineAddressListReloadTask implements Runnable {

    final MineAddressListActivity activity;

    MineAddressListReloadTask(MineAddressListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadAddresses();
    }

}
