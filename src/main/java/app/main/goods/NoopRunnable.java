/*
 * Runnable whose run does nothing; its stored callback is never read.
 */
package app.main.goods;

class NoopRunnable implements Runnable {

	final FilterRequestCallback callback;

	NoopRunnable(FilterRequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {

	}
}
