package app.main.mine;

import android.view.View;

import com.mitenia.util.StringUtils;

import tm.zzt.app.R;
import tm.zzt.app.domain.WalletInfoRespones;

/**
 * Touches fragment views, so it must run on the UI thread.
 */
class WalletInfoUpdateTask implements Runnable {

	public void run() {

		// The reward view is changed only when the callback has set the invite money; otherwise
		// it is left untouched.
		if (!StringUtils.isEmpty(this.callback.fragment.money)) {
			this.callback.fragment.gitValueText.setVisibility(View.VISIBLE);

			// The reward is divided by 100 before formatting, so 1250 becomes 12.5 and gets a plus
			// sign and the yuan suffix.
			if (this.info.getInviteReward() > 0) {
				String yuan = StringUtils.formatTwoDecimals(this.info
						.getInviteReward() / 100.0f)
						+ this.callback.fragment.getString(R.string.yuan);
				this.callback.fragment.gitValueText.setText("+" + yuan);
			} else {
				// A zero or negative reward shows plain 0.00, with no sign or suffix.
				this.callback.fragment.gitValueText.setText("0.00");
			}
		}

	}

	WalletInfoUpdateTask(final MineFragmentWalletCallback callback,
			final WalletInfoRespones info) {
		this.callback = callback;
		this.info = info;

	}

	final MineFragmentWalletCallback callback;
	final WalletInfoRespones info;
}
