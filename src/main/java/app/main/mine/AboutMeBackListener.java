/*
 * Click listener that closes the owning AboutMeFragment by calling its finish method whenever the
 * view it is set on is tapped.
 */
package app.main.mine;

import android.view.View;

class AboutMeBackListener implements View.OnClickListener {
	AboutMeBackListener(final AboutMeFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(final View v) {
		this.fragment.finish();
	}

	final AboutMeFragment fragment;
}
