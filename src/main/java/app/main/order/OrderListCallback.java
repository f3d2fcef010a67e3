/*
 * Receives one page of the order list request for OrderListActivity. Each callback remembers the
 * page it asked for. On success it clears the activity's loading flag, records that page and posts
 * OrderListUpdater with the parsed result; on failure it posts OrderListErrorUpdater. Every step
 * checks activity.destroyed, so a reply that arrives after the screen is gone changes nothing.
 */
package app.main.order;

import android.app.Activity;
import android.app.Dialog;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.domain.ApiQueryResult;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.Order;

class OrderListCallback extends ApiErrorHandler{
	final OrderListActivity activity;
	final int page;
	final Dialog dialog;
	
	OrderListCallback(OrderListActivity activity,Activity context,int page, Dialog dialog){
		super(context);
		this.activity = activity;
		this.page = page;
		this.dialog = dialog;
	}
	
	@Override
	public void onComplete(int requestId) {
		if(!activity.destroyed && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	@Override
	public void onSucceed(int requestId, ApiResponse response) {
		if(!activity.destroyed){
			activity.loading = false;
			// The activity's page advances only once a page actually arrives, so a failed request
			// leaves it at the last loaded page.
			activity.page = page;
			// The TypeReference subclass carries the generic ApiQueryResult<Order> type to the
			// JSON parser.
			ApiQueryResult<Order> result = JsonUtil.fromJson(response.getBizData(), new OrderListTypeReference(this));
			activity.runOnUiThread(new OrderListUpdater(this, result));
		}
	}
	
	@Override
	public void onFail(int requestId, Exception ex) {
		super.onFail(requestId, ex);
		if(!activity.destroyed){
			activity.loading = false;
			activity.runOnUiThread(new OrderListErrorUpdater(this));
		}
	}
	
}
