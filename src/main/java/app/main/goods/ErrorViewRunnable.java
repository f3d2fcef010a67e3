/*
 * Posted for FilterRequestCallback: shows the fragment's error view and then ends the fragment's
 * refresh state.
 */
package app.main.goods;

import android.view.View;

class ErrorViewRunnable implements Runnable {
    final FilterRequestCallback controller;
    ErrorViewRunnable(FilterRequestCallback filterRequestCallback) {
        this.controller = filterRequestCallback;
    }

    @Override
    public void run() {
        controller.fragment.errDataView.setVisibility(View.VISIBLE);
        controller.fragment.stopRefreshing();
    }
}
