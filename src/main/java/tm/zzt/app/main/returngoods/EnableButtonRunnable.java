/*
 * Re-enables the button held by a cancel-return callback, which posts this to the UI thread after
 * a failure.
 */
package tm.zzt.app.main.returngoods;

class EnableButtonRunnable implements Runnable {

	final CancelReturnCallback context;

	EnableButtonRunnable(CancelReturnCallback context) {
		this.context = context;
	}

	@Override
	public void run() {
		this.context.view.setEnabled(true);
	}
}
