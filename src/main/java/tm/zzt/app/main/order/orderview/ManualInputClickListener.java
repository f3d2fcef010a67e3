/*
 * Closes the coupon popup and posts "UseCoupon" with the single argument -1, which listeners
 * receive instead of a coupon's value, id and name.
 */
package tm.zzt.app.main.order.orderview;

import android.view.View;

import com.mitenia.framework.IDLApplication;

/*
 * 手动输入
 */
class ManualInputClickListener implements View.OnClickListener {
	final CouponSelectWindow window;

	ManualInputClickListener(CouponSelectWindow window) {
		this.window = window;
	}

	@Override
	public void onClick(View v) {
		window.dismiss();
		IDLApplication.getInstance().getEventCenter().postEvent("UseCoupon", -1);
	}
}
