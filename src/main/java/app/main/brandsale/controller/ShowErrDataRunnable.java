/*
 * Runs on the UI thread after FclassRequestCallback's request fails, and makes the fragment's
 * error view visible.
 */
package app.main.brandsale.controller;

import android.view.View;

class ShowErrDataRunnable implements Runnable {
    final FclassRequestCallback owner;

    ShowErrDataRunnable(FclassRequestCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.errDataView.setVisibility(View.VISIBLE);
    }
}
