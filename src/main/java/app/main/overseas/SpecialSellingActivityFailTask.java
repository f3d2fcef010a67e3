/*
 * After a failed activity request, refreshes the main fragment's content without changing the sale
 * adapter's data.
 */
package app.main.overseas;

class SpecialSellingActivityFailTask implements Runnable {
    final SpecialSellingActivityCallback owner;

    SpecialSellingActivityFailTask(SpecialSellingActivityCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.updateContent();
    }
}
