/*
 * Back-button listener that closes the logistics list screen it was given, whichever view was
 * clicked.
 */
package app.main.order;

import android.view.View;

class OrderLogisticsBackListener implements View.OnClickListener {
	final OrderLogisticsListActivity activity;
	
	OrderLogisticsBackListener(OrderLogisticsListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
