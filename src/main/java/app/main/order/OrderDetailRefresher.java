/*
 * Runnable that reloads the order detail by calling the activity's loadOrder when run.
 */
package app.main.order;

class OrderDetailRefresher implements Runnable {
    final OrderDetailActivity activity;

    OrderDetailRefresher(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.loadOrder();
    }
}
