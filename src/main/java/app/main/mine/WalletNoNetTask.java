/*
 * UI-thread task that shows a long toast with the no-network message from resources, then closes
 * the wallet callback's dialog if there is one.
 */
package app.main.mine;

import android.widget.Toast;

import tm.zzt.app.R;

class WalletNoNetTask implements Runnable {

	public void run() {

		Toast.makeText(
				this.callback.fragment.getActivity(),
				this.callback.fragment.getString(
						R.string.web_no_net_message),
				Toast.LENGTH_LONG).show();

		// The dialog may be null or already closed, so it is dismissed only when present and
		// showing.
		if (this.callback.dialog != null
				&& this.callback.dialog.isShowing()) {
			this.callback.dialog.dismiss();
		}

	}

	WalletNoNetTask(final MineFragmentWalletCallback callback) {
		this.callback = callback;

	}

	final MineFragmentWalletCallback callback;
}
