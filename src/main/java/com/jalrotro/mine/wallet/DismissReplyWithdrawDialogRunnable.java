/*
 * Dismisses the progress dialog of a ReplyWithdrawInvokerCallback when run, guarded by a null and
 * isShowing check so repeated runs do nothing.
 */
package com.jalrotro.mine.wallet;

class DismissReplyWithdrawDialogRunnable implements Runnable {
	  final ReplyWithdrawInvokerCallback callback;
	
	  DismissReplyWithdrawDialogRunnable(ReplyWithdrawInvokerCallback replywithdrawinvokercallback) {
	      callback = replywithdrawinvokercallback;
	    }
	    
	    @Override
		public void run() {
			if(callback.progressDialog != null && callback.progressDialog.isShowing()){
				callback.progressDialog.dismiss() ;
			}				
		}
}
