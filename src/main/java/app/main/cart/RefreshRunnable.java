/*
 * Runnable that hides the cart fragment's loading indicator, reached through the owning
 * CartRenderTask.
 */
package app.main.cart;

class RefreshRunnable implements Runnable{
    final CartRenderTask owner;
    RefreshRunnable(CartRenderTask task){
        this.owner = task;
    }
    @Override
    public void run() {
        owner.cartFragment.hideLoading();
    }
}
