/*
 * Applies a wallet reply to the delay order screen on the UI thread. It closes the loading dialog,
 * stores the balance on the activity, and then either hides the balance row or shows the amount. A
 * null reply shows a failure toast instead.
 */
package app.main.order;

import android.view.View;

import com.mitenia.util.StringUtils;
import tm.zzt.app.domain.WalletInfoRespones;

class OrderModifyDelayWalletUpdateRunnable implements Runnable {

	final OrderModifyDelayWalletCallback parent;
	final WalletInfoRespones walletInfo;

	OrderModifyDelayWalletUpdateRunnable(OrderModifyDelayWalletCallback parent, WalletInfoRespones walletInfo) {
		this.parent=parent;
		this.walletInfo=walletInfo;
	}

	public void run() {
		if (parent.dialog != null && parent.dialog.isShowing()) {
			parent.dialog.dismiss();
		}
		if(walletInfo != null){
			parent.activity.balance = walletInfo.getBalance();
			// A zero or negative balance hides the whole balance row.
			if(parent.activity.balance<=0){
				parent.activity.balanceLayout.setVisibility(View.GONE);
			}else{
				// The balance is divided by 100 for display, so 1234 shows as 12.34.
				parent.activity.balanceValueText.setText(StringUtils.formatTwoDecimals(parent.activity.balance / 100.0F));
			}
		}else{
			parent.activity.showToastText("失败");
		}
	}

}
