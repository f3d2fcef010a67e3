/*
 * Receives the order looked up after the web page reports a payment failure. On success it hides
 * the loading view and parses the order. When the status is PAYED it opens the success screen;
 * otherwise it opens the fail screen with the order id, create time and ALIPAY channel. It then
 * finishes the payment screen unless it is already finishing. On failure it opens the fail screen
 * with the same extras and does not finish.
 */
package app.main.order;

import android.os.Bundle;
import android.view.View;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.util.JsonUtil;

import tm.zzt.app.domain.OrderPostResponse;
import app.enums.PayChannel;
import app.enums.PayStatus;

class OrderPaymentStatusCallback implements ApiInvoker.Callback {

	final OrderPaymentWebResultRunnable parent;

	OrderPaymentStatusCallback(OrderPaymentWebResultRunnable parent) {
		this.parent=parent;
	}

	public void onComplete(int statusCode) {
	}

	@Override
	public void onSucceed(int statusCode, ApiResponse json) {
		parent.parent.activity.loadingView.setVisibility(View.GONE);
		parent.parent.activity.loadingView.clearAnimation();
		OrderPostResponse orderPostResponse = JsonUtil.fromJson(json.getBizData(), OrderPostResponse.class);
		parent.parent.activity.order = orderPostResponse.getOrder();
		// A null order goes to the fail screen rather than being read.
		if(parent.parent.activity.order!=null&& PayStatus.PAYED.getCode().equals(parent.parent.activity.order.getStatus())){
			parent.parent.activity.gotoActivity(OrderPaymentSuccessActivity.class);
		}else{
			Bundle bundle1=new Bundle();
			bundle1.putString("orderId", parent.parent.activity.orderId);
			bundle1.putString("createTime", parent.parent.activity.createTime);
			bundle1.putString("payChannel", PayChannel.ALIPAY.getCode());
			parent.parent.activity.gotoActivity(OrderPaymentFailActivity.class,bundle1);
		}
		// Checking isFinishing avoids a second finish call when the screen is already closing.
		if(!parent.parent.activity.isFinishing()) {
			parent.parent.activity.finish();
		}
	}

	@Override
	public void onFail(int statusCode, Exception error) {
		Bundle bundle=new Bundle();
		bundle.putString("orderId", parent.parent.activity.orderId);
		bundle.putString("createTime", parent.parent.activity.createTime);
		bundle.putString("payChannel", PayChannel.ALIPAY.getCode());
		parent.parent.activity.gotoActivity(OrderPaymentFailActivity.class,bundle);
	}

}
