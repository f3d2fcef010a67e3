/*
 * Runnable posted by LoadingView.showError. It shows the container and the error view, hides the
 * play view, and sets loading so that a later hide takes effect.
 */
package com.mitenia.util;

import android.view.View;

class ShowErrorTask implements Runnable {
	final LoadingView view;

	ShowErrorTask(LoadingView loadingview) {
		view = loadingview;
	}

	public void run() {
		view.container.setVisibility(View.VISIBLE);
		view.errorContainer.setVisibility(View.VISIBLE);
		view.playContainer.setVisibility(View.GONE);
		view.loading = true;
	}
}
