/*
 * Runs on the UI thread to deliver the callback's message to the host listener's onCodeVerified.
 */
package app.main.common.controller;

class DialogApiCallbackRunnable implements Runnable {

	final DialogApiCallback callback;

	DialogApiCallbackRunnable(DialogApiCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		this.callback.host.listener.onCodeVerified(this.callback.message);
	}
}
