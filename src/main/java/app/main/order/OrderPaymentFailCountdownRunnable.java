/*
 * Starts the payment countdown on the fail screen's submit button, ticking once per second, with
 * the activity as its listener.
 */
package app.main.order;

import android.widget.TextView;

import com.mitenia.util.DateUtils;

import java.text.ParseException;
import java.util.Date;

import tm.zzt.app.R;
import app.main.common.controller.SmsCountDownTimer;

class OrderPaymentFailCountdownRunnable implements Runnable {

	final OrderPaymentFailCallback parent;

	OrderPaymentFailCountdownRunnable(OrderPaymentFailCallback parent) {
		this.parent=parent;
	}

	public void run() {
		// Falls back to the full 30 minutes (1800 * 1000 ms) when the create time cannot be
		// parsed.
		long time=1800*1000;
		Date date;
		try {
			date = DateUtils.parseDateTime(parent.activity.order.getCreateTime());
			// The time left is 30 minutes minus the order's age. An order created 10 minutes ago
			// gives 1800000 - 600000 = 1200000 ms.
			time=1800000-(new Date().getTime()-date.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		parent.activity.controller = new SmsCountDownTimer(parent.activity, (TextView) parent.activity.findViewById(R.id.submitBtn), time, 1000);
		parent.activity.controller.setListener(parent.activity);
		parent.activity.controller.start();
	}

}
