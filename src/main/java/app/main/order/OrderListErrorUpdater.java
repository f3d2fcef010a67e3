/*
 * After a failed order list request, shows the error view in place of the list, turns off
 * pull-to-load-more and stops any refresh or load indicator.
 */
package app.main.order;

import android.view.View;

import tm.zzt.app.R;

class OrderListErrorUpdater implements Runnable{
	final OrderListCallback callback;
	
	OrderListErrorUpdater(OrderListCallback callback){
		this.callback = callback;
	}
	
	@Override
	public void run() {
		callback.activity.findViewById(R.id.errData).setVisibility(View.VISIBLE);
		callback.activity.listView.setVisibility(View.GONE);
		callback.activity.listView.setPullLoadEnable(false);
		callback.activity.stopRefreshAndLoad();
	}

}
