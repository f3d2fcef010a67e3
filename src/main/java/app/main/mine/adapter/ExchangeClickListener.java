/*
 * Exchange-button handler for one exchangeable coupon kind. On click it starts the exchange with
 * the kind's type id and passes the row's price text as the second argument.
 */
package app.main.mine.adapter;

import android.view.View;

import tm.zzt.app.domain.CouponKind;

class ExchangeClickListener implements View.OnClickListener {

	final ScoreExchangeAdapter owner;
	final CouponKind kind;
	final String priceText;
	
	ExchangeClickListener(ScoreExchangeAdapter owner,
			CouponKind kind,
			String priceText) {
		this.owner = owner;
		this.kind = kind;
		this.priceText = priceText;
	}
	
	@Override
	public void onClick(View v) {
		owner.exchangeCoupon(kind.getTypeId(), priceText);
	}
}
