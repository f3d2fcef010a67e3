/*
 * Shows the fragment's logout button only while the session is not logged out and hides it
 * otherwise; as a Runnable it can be posted to the UI thread.
 */
package app.main.mine;

import android.view.View;

import com.mitenia.session.Session;

class SettingLogoutVisibilityTask implements Runnable {
	public void run() {

		if (Session.getInstance().isLogout()) {
			this.fragment.logoutButton.setVisibility(View.GONE);
		} else {
			this.fragment.logoutButton.setVisibility(View.VISIBLE);
		}
	}

	SettingLogoutVisibilityTask(final SettingFragment fragment) {
		this.fragment = fragment;

	}

	final SettingFragment fragment;
}
