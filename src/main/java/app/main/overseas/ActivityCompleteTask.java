/*
 * Posted by the activity callback's completion hook to hide the main fragment's loading indicator.
 */
package app.main.overseas;

class ActivityCompleteTask implements Runnable {
    final SpecialSellingActivityCallback owner;

    ActivityCompleteTask(SpecialSellingActivityCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.hideLoading();
    }
}
