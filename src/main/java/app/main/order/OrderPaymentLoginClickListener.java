/*
 * The click handler on the payment screen. A logged-out session goes to the login screen with
 * source "login"; otherwise the user goes to the order list with an empty status and form
 * "payfor". Either way the payment screen is finished.
 */
package app.main.order;

import android.os.Bundle;
import android.view.View;

import com.mitenia.session.Session;

import tm.zzt.app.main.user.UserRegisterLoginActivity;

class OrderPaymentLoginClickListener implements View.OnClickListener {

	final OrderPaymentActivity activity;

	OrderPaymentLoginClickListener(OrderPaymentActivity activity) {
		this.activity=activity;
	}

	public void onClick(View v) {
		Bundle bundle = new Bundle();
		if (Session.getInstance().isLogout()) {
			bundle.putString("source", "login");
			activity.gotoActivity(UserRegisterLoginActivity.class, bundle);
			activity.finish();
		}else{
			bundle.putString("status", "");
			bundle.putString("form", "payfor");
			activity.gotoActivity(OrderListActivity.class,bundle);
			activity.finish();
		}
	}

}
