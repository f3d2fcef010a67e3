/*
 * Controls a loading overlay: a container that holds a play view with an animated image and a
 * separate error view. The constructor hides all three, and each public method posts a
 * ShowLoadingTask, HideLoadingTask or ShowErrorTask to a Handler, so the visibility changes run on
 * the Handler's thread in the order posted. Those tasks read and write the package-private fields
 * directly.
 */
package com.mitenia.util;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import tm.zzt.app.R;

public class LoadingView {

	View container;

	View errorContainer;

	View playContainer;

	ImageView image;

	/**
	 * Set to true by both the show and error tasks and cleared only by the hide task. This lets a
	 * hide run only after a show or error, and stops a repeated show from restarting the
	 * animation.
	 */
	boolean loading;

	private Handler handler;

	public LoadingView(ViewGroup loadingContainer) {
		this.container = loadingContainer;
		this.errorContainer = loadingContainer.findViewById(R.id.loadingErrorContainer);
		this.playContainer = loadingContainer.findViewById(R.id.loadingPlayContainer);
		this.image = (ImageView) loadingContainer.findViewById(R.id.loadingImage);
		loadingContainer.setVisibility(View.GONE);
		playContainer.setVisibility(View.GONE);
		errorContainer.setVisibility(View.GONE);		
		this.loading = false;
		// A no-argument Handler binds to the Looper of the constructing thread, so the constructor
		// must run on a thread that has one, normally the UI thread.
		this.handler = new Handler();
	}

	public void showLoading() {
		handler.post(new ShowLoadingTask(this));
	}

	public void hideLoading() {
		handler.post(new HideLoadingTask(this));
	}

	public void showError() {
		handler.post(new ShowErrorTask(this));
	}
}
