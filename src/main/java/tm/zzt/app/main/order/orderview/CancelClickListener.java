/*
 * Closes the coupon selection popup when its cancel button is tapped, and posts no coupon event.
 */
package tm.zzt.app.main.order.orderview;

import android.view.View;

/*
 * 取消
 */
class CancelClickListener implements View.OnClickListener {
	final CouponSelectWindow window;

	CancelClickListener(CouponSelectWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
	}
}
