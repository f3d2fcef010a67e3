/*
 * Shows the order screen's points hint when any coupon kind in the reply can be exchanged, and
 * hides it otherwise.
 */
package app.main.order;

import android.view.View;

import tm.zzt.app.domain.CouponKind;
import tm.zzt.app.domain.ScoreExchangeInfo;

class ScoreExchangeUpdater implements Runnable {
	final ScoreExchangeCallback callback;
	final ScoreExchangeInfo info;

	ScoreExchangeUpdater(ScoreExchangeCallback callback, ScoreExchangeInfo info) {
		this.callback = callback;
		this.info = info;
	}

	@Override
	public void run() {
		boolean isExchangble = false;
		for (CouponKind kind : info.getItems()) {
			// OR-ing over every kind shows the hint if at least one kind is exchangeable; an empty
			// item list keeps it hidden.
			isExchangble |= kind.isExchangeble();
		}
		if (isExchangble) {
			callback.activity.pointLogText.setVisibility(View.VISIBLE);
			// The hint text is rebuilt from the user's score as an int each time it is shown.
			callback.activity.pointLogText.setText(callback.buildHintText(info.getUserScore().intValue()));
		}else{
			callback.activity.pointLogText.setVisibility(View.GONE);
		}
	}

}
