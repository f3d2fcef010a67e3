/*
 * Reloads the wallet screen when a broadcast carrying the activity's replyWithrawAction arrives;
 * any other action is ignored.
 */
package com.jalrotro.mine.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class WalletRefreshReceiver extends BroadcastReceiver {
	   final WalletMainActivity activity ;

	    WalletRefreshReceiver(WalletMainActivity walletmainactivity) {
	        super();
	        activity = walletmainactivity;
	    }

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        // A match calls loadWalletInfo, which opens a new loading dialog and restarts the
	        // wallet query.
	        if (intent.getAction().equals(activity.replyWithrawAction))
	        	//此时初始化数据
	            activity.loadWalletInfo();
	    }
}
