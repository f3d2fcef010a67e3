/*
 * After a failed special-selling request, refreshes the main fragment's content without new tabs
 * or items.
 */
package app.main.overseas;

class SpecialSellingFailTask implements Runnable {
    final SpecialSellingCallback owner;

    SpecialSellingFailTask(SpecialSellingCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.updateContent();
    }
}
