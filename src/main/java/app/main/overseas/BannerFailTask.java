/*
 * After a failed banner request, still refreshes the main fragment's content without new banner
 * data.
 */
package app.main.overseas;

class BannerFailTask implements Runnable {
    final BannerCallback owner;

    BannerFailTask(BannerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.updateContent();
    }
}
