/*
 * Redraws the detail screen from the newly loaded return; the load callback posts this to the UI
 * thread.
 */
package tm.zzt.app.main.returngoods;

class RefreshDetailRunnable implements Runnable {

	final LoadReturnGoodsCallback context;

	RefreshDetailRunnable(LoadReturnGoodsCallback context) {
		this.context = context;
	}

	@Override
	public void run() {
		this.context.activity.showReturnGoods();
	}
}
