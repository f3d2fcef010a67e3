/*
 * Applies an exchange result on the UI thread. It writes the user's new score into the header
 * TextView the adapter saved, then opens the success dialog with the callback's couponType.
 */
package app.main.mine.adapter;

import tm.zzt.app.domain.ExchangeResult;

class ExchangeResultRunnable implements Runnable {

	final ExchangeCallback outer;
	final ExchangeResult result;
	
	ExchangeResultRunnable(ExchangeCallback outer, ExchangeResult result) {
		this.outer = outer;
		this.result = result;
	}
	
	@Override
	public void run() {
		outer.owner.scoreTxt.setText(String.valueOf(result.getUserScore()));
		outer.owner.showExchangeSuccess(result, outer.couponType);
	}
}
