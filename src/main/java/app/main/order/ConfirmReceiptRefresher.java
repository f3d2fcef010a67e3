/*
 * Runs on the UI thread after receipt is confirmed, reloading the order detail and then posting a
 * RefreshOrderList event through the application's event center.
 */
package app.main.order;

import com.mitenia.framework.IDLApplication;

class ConfirmReceiptRefresher implements Runnable {
    final ConfirmReceiptCallback callback;

    ConfirmReceiptRefresher(ConfirmReceiptCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
       this.callback.parent.activity.loadOrder();
       IDLApplication.getInstance().getEventCenter().onEvent("RefreshOrderList");
    }
}
