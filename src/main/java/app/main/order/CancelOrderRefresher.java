/*
 * Runs on the UI thread after a cancel succeeds, reloading the order detail and then posting a
 * RefreshOrderList event through the application's event center.
 */
package app.main.order;

import com.mitenia.framework.IDLApplication;

class CancelOrderRefresher implements Runnable {
  final CancelOrderCallback callback;

    CancelOrderRefresher(CancelOrderCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
      this.callback.parent.activity.loadOrder();
        IDLApplication.getInstance().getEventCenter().onEvent("RefreshOrderList");
    }
}
