/*
 * Fills a screen held by a ReplyWithdrawInvokerCallback once wallet info is on it. It dismisses
 * the dialog, then shows the balance, the Alipay account and a masked phone hint, or a failure
 * toast when walletInfo is null.
 */
package com.jalrotro.mine.wallet;

import com.mitenia.util.StringUtils;

class WalletInfoLoadedRunnable implements Runnable {
	    final ReplyWithdrawInvokerCallback callback;

	    WalletInfoLoadedRunnable(ReplyWithdrawInvokerCallback replywithdrawinvokercallback) {
	    	callback = replywithdrawinvokercallback;
	    }

	    @Override
		public void run() {
			if(callback.progressDialog != null && callback.progressDialog.isShowing()){
				callback.progressDialog.dismiss() ;
			}
			/*此时初始化数据*/
			  if(callback.activity.walletInfo != null){
				  // The balance is divided by 100, e.g. 1234 gives 12.34f before
				  // formatTwoDecimals; zero or negative shows "0.00".
				  if(callback.activity.walletInfo.getBalance() > 0){
					  callback.activity.balanceView.setText(StringUtils.formatTwoDecimals(callback.activity.walletInfo.getBalance()/100f));
				  }else{
					  callback.activity.balanceView.setText("0.00");
				  }
				  // An empty account leaves both the stored field and the view text unchanged.
				  if(!StringUtils.isEmpty(callback.activity.walletInfo.getAlipayAccount() )){
					  callback.activity.alipayAccount = callback.activity.walletInfo.getAlipayAccount() ;
					  callback.activity.alipayAccountView.setText(callback.activity.alipayAccount);
				  }
				  if(!StringUtils.isEmpty(callback.activity.walletInfo.getPhoneNumber() )){
					  callback.activity.phone = callback.activity.walletInfo.getPhoneNumber() ;
					  // The phone only sets the hint of idCodeEditText, in the form produced by
					  // maskPhone.
					  callback.activity.idCodeEditText.setHint(StringUtils.maskPhone(callback.activity.phone));
				  }					  
			  }else{
				  callback.activity.showToastText("失败");
			  }					
		}
}
