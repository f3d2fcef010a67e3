/*
 * Runnable that LoadingView.hideLoading posts to its Handler. When the loading flag is set, it
 * hides the container, play view and error view, then clears the flag.
 */
package com.mitenia.util;

import android.view.View;

class HideLoadingTask implements Runnable {
	final LoadingView view;

	HideLoadingTask(LoadingView loadingview) {
		view = loadingview;
	}

	public void run() {
		if (view.loading) {
			view.container.setVisibility(View.GONE);
			view.playContainer.setVisibility(View.GONE);
			view.errorContainer.setVisibility(View.GONE);
			view.loading = false;
		}
	}
}
