/*
 * After a failed page load, turns pull-up loading off and stops the list's refresh and load-more
 * indicators.
 */
package tm.zzt.app.main.mine.account;

class ResetLoadMoreTask implements Runnable {
	final CouponPageCallback parent;

	ResetLoadMoreTask(CouponPageCallback parent) {
		this.parent = parent;
	}

	@Override public void run() {
		parent.controller.listView.setPullLoadEnable(false);
		parent.controller.finishLoading();
	}
}
