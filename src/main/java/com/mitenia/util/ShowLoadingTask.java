/*
 * Runnable posted by LoadingView.showLoading. If loading is not already set, it shows the
 * container and play view, hides the error view, starts the frame animation set as the image
 * background, and sets loading. Because ShowErrorTask also sets loading, a show does nothing while
 * the error view is up until a hide has run.
 */
package com.mitenia.util;

import android.view.View;

import tm.zzt.app.R;

class ShowLoadingTask implements Runnable {
	final LoadingView view;

	ShowLoadingTask(LoadingView loadingview) {
		view = loadingview;
	}

	public void run() {
		if (!view.loading) {
			view.container.setVisibility(View.VISIBLE);
			view.playContainer.setVisibility(View.VISIBLE);
			view.errorContainer.setVisibility(View.GONE);
			view.image.setBackgroundResource(R.drawable.load_animation);
			android.graphics.drawable.AnimationDrawable animation = (android.graphics.drawable.AnimationDrawable) view.image
					.getBackground();
			animation.start();
			view.loading = true;
		}
	}
}
