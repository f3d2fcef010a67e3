/*
 * Runnable that refreshes the owning MainIndexFragment's cart badge each time it is run.
 */
package tm.zzt.app.main;

class CartBadgeRunnable implements Runnable {

    final MainIndexFragment fragment;

    CartBadgeRunnable(MainIndexFragment frag){
        fragment = frag;
    }
    @Override
    public void run() {
        fragment.updateCartBadge();
    }
}
