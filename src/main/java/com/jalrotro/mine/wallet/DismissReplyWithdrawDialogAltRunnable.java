/*
 * Dismisses the progress dialog held by a ReplyWithdrawInvokerCallback when run, only if that
 * dialog is non-null and still showing.
 */
package com.jalrotro.mine.wallet;

class DismissReplyWithdrawDialogAltRunnable implements Runnable {
	  final ReplyWithdrawInvokerCallback callback;
	  
	  DismissReplyWithdrawDialogAltRunnable(ReplyWithdrawInvokerCallback replywithdrawinvokercallback){
	      callback = replywithdrawinvokercallback;
	    }
	@Override
	public void run() {
		if(callback.progressDialog != null && callback.progressDialog.isShowing()){
			callback.progressDialog.dismiss() ;
		}			
	}
}
