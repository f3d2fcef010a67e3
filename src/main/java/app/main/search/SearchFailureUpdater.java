/*
 * Runs on the UI thread after a failed page request: it shows the error view and ends the list's
 * refresh and load-more animations.
 */
package app.main.search;

import android.view.View;

class SearchFailureUpdater implements Runnable {
	final SearchCallback callback;

	SearchFailureUpdater(SearchCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.fragment.errDataView.setVisibility(View.VISIBLE);
		callback.fragment.stopListLoading();
	}
}
