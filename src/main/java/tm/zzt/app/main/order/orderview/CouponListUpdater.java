/*
 * Runs on the UI thread to put a parsed coupon result into the popup's adapter and refresh the
 * list.
 */
package tm.zzt.app.main.order.orderview;

import com.mitenia.domain.ApiQueryResult;

import tm.zzt.app.domain.MineCoupon;

class CouponListUpdater implements Runnable {
	final CouponQueryCallback owner;
	final ApiQueryResult<MineCoupon> result;

	CouponListUpdater(CouponQueryCallback owner, ApiQueryResult<MineCoupon> result) {
		this.owner = owner;
		this.result = result;
	}

	@Override
	public void run() {
		// destroy sets the adapter to null, so a result that arrives after it is dropped.
		if (owner.owner.adapter == null) {
			return;
		}
		owner.owner.adapter.setCoupons(result.getItems());
		owner.owner.adapter.notifyDataSetChanged();
	}
}
