/*
 * When the system-parameter request fails, still adds the menu's tab fragments on the UI thread.
 */
package app.main.menu.fragment;

class IndexMenuFailRunnable implements Runnable {
    final IndexMenuCallback callback;

    IndexMenuFailRunnable(IndexMenuCallback callback) {
        this.callback = callback;
    }

    public void run() {
        callback.menuFragment.addTabFragments();
    }
}
