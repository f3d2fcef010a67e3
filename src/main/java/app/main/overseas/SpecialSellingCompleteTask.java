/*
 * Hides the main fragment's loading indicator once the special-selling request completes, on
 * success or failure.
 */
package app.main.overseas;

class SpecialSellingCompleteTask implements Runnable {
    final SpecialSellingCallback owner;

    SpecialSellingCompleteTask(SpecialSellingCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.hideLoading();
    }
}
