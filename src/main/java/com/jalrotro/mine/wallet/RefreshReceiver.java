package com.jalrotro.mine.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tm.zzt.app.domain.WalletInfoRequest;

/**
 * Reloads the withdraw page's wallet data (balance, Alipay account, phone) when the refresh action
 * arrives after an Alipay binding. It holds the activity, so it is unregistered in onDestroy.
 */
class RefreshReceiver extends BroadcastReceiver {
	final ReplyWithrawActivity activity;

	RefreshReceiver(ReplyWithrawActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.refreshAction.equals(intent.getAction())) {
			activity.loadWalletInfo(new WalletInfoRequest());
		}
	}
}
