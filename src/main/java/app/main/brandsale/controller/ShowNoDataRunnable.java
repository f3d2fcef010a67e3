/*
 * Runs on the UI thread after FetchCallback's request fails, and makes the fragment's error view
 * visible.
 */
package app.main.brandsale.controller;

import android.view.View;

class ShowNoDataRunnable implements Runnable {
    final FetchCallback owner;

    ShowNoDataRunnable(FetchCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.errDataView.setVisibility(View.VISIBLE);
    }
}
