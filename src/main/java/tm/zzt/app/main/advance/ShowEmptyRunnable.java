/*
 * Runs on the UI thread after a failed query: it swaps the list for the error view and stops the
 * list's indicators.
 */
package tm.zzt.app.main.advance;

import android.view.View;

class ShowEmptyRunnable implements Runnable {
	final SpecialSellingQueryCallback owner;

	ShowEmptyRunnable(SpecialSellingQueryCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.fragment.errorView.setVisibility(View.VISIBLE);
		owner.fragment.listView.setVisibility(View.GONE);
		owner.fragment.finishLoading();

	}
}
