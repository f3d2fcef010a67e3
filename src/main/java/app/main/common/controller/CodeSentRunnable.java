/*
 * Posted to the UI thread by the send-code callback; passes the phone and the server's
 * verification id to the controller's listener.
 */
package app.main.common.controller;

class CodeSentRunnable implements Runnable {
	final SendCodeCallback callback;
	final String verificationId;

	CodeSentRunnable(SendCodeCallback callback, String verificationId) {
		this.callback = callback;
		this.verificationId = verificationId;
	}

	@Override
	public void run() {
		callback.controller.listener.onCodeSent(callback.phone, this.verificationId);
	}

}
