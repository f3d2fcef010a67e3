/*
 * Hides the main fragment's loading indicator when the banner request completes, whatever its
 * outcome.
 */
package app.main.overseas;

class BannerCompleteTask implements Runnable {
    final BannerCallback owner;

    BannerCompleteTask(BannerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.hideLoading();
    }
}
