/*
 * UI-thread task that closes the wallet request's dialog. It skips a dialog that is null or
 * already closed.
 */
package app.main.mine;

class MineFragmentWalletDismissTask implements Runnable {

    final MineFragmentWalletCallback callback;

    MineFragmentWalletDismissTask(MineFragmentWalletCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.dialog != null && callback.dialog.isShowing()) {
            callback.dialog.dismiss();
        }
    }

}
