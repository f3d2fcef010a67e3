/*
 * Returns the tapped coupon to the caller: it reads the coupon at the clicked position from the
 * activity's coupon list, packs its value, name and id into an intent, sets that as the activity
 * result with code 10001, and closes the activity.
 */
package app.main.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import tm.zzt.app.domain.MineCoupon;

class OrderCouponItemClickListener implements AdapterView.OnItemClickListener {

	final OrderCouponActivity activity;

	OrderCouponItemClickListener(OrderCouponActivity activity) {
		this.activity=activity;
	}

	public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
		MineCoupon coupon = (MineCoupon) activity.couponList.getItemAtPosition(position);
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt("couponAmount", coupon.getValue());
		bundle.putString("couponName", coupon.getName());
		bundle.putString("coupon", coupon.getId());
		// From this listener, type is always 0.
		bundle.putInt("type", 0);
		intent.putExtras(bundle);
		activity.setResult(10001, intent);
		activity.finish();
	}

}
