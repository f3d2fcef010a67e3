/*
 * Handles a verification API call shown behind a loading dialog. On success it posts a runnable to
 * the host activity's UI thread, and that runnable passes the stored message to the host's
 * listener. When the call completes, it closes the dialog.
 */
package app.main.common.controller;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;

class DialogApiCallback extends ApiErrorHandler {
	
	final String message;
	
	final Dialog loadingDialog;
	
	final  VerificationController host;
	
	DialogApiCallback(VerificationController host,Activity activity,String message,Dialog loadingDialog) {
		super((Activity) activity);
		this.host=host;
		this.message = message;
		this.loadingDialog = loadingDialog;
	}
	@Override
	public void onSucceed(int statusCode, ApiResponse response) {
		// Nothing is posted unless the host has both a listener and an activity.
		if (host.listener != null && host.activity != null) {
			host.activity.runOnUiThread(new DialogApiCallbackRunnable(this));
		}
	}
	@Override
	public void onComplete(int statusCode) {
		// Dismissing only a showing dialog makes a repeated or late completion harmless.
		if (this.loadingDialog.isShowing()) {
			this.loadingDialog.dismiss();
		}
	}

}
