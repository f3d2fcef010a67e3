/*
 * Finishes a bind-Alipay request on the UI thread. It dismisses the dialog, then returns the
 * submitted account and closes the screen on status "0", or shows a failure toast otherwise. After
 * either branch it broadcasts "com.jalrotro.refresh".
 */
package com.jalrotro.mine.wallet;

import android.content.Intent;

import tm.zzt.app.domain.BindAlipayRespone;

class BindAlipaySucceedRunnable implements Runnable {

	final BindAlipayRespone respone ;
	  final BindAlipayCallback callback;

	    BindAlipaySucceedRunnable(BindAlipayCallback bindalipaycallback, BindAlipayRespone bindalipayrespone) {
	        callback = bindalipaycallback;
	        respone = bindalipayrespone;
	    }

	    @Override
	    public void run() {
	        if (callback.progressDialog != null && callback.progressDialog.isShowing())
	            callback.progressDialog.dismiss();
	        // Status "0" is success. A null or any other status takes the toast branch and the
	        // screen stays open.
	        if ("0".equals(respone.getStatus())) {
	            Intent intent = new Intent();
	            intent.putExtra("alipay", callback.request.getAlipayAccount());
	            // A result code of -1 equals Activity.RESULT_OK; the account sent in the request
	            // goes back under the "alipay" extra.
	            callback.activity.setResult(-1, intent);
	            callback.activity.finish();
	        } else {
	            callback.activity.showToastText("失败");
	        }
	     
			// The "com.jalrotro.refresh" broadcast goes out on success and on failure alike.
			Intent intent = new Intent("com.jalrotro.refresh") ;
			callback.activity.sendBroadcast(intent);
	    }
}
