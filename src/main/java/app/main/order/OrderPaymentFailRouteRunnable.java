/*
 * Restarts payment for the fail screen's order through the channel stored on the activity. WeChat
 * variants start OrderPaymentFailPollThread. Alipay variants open the web payment page with the
 * order id and create time, then finish. GUOPAY launches its own payment screen. A channel
 * matching none of these does nothing.
 */
package app.main.order;

import android.os.Bundle;

import com.mitenia.util.StringUtils;
import app.enums.PayChannel;

class OrderPaymentFailRouteRunnable implements Runnable {

	final OrderPaymentFailQueryCallback parent;

	OrderPaymentFailRouteRunnable(OrderPaymentFailQueryCallback parent) {
		this.parent=parent;
	}

	public void run() {
		// Without an order id no channel can proceed, so a toast reports the lost order and the
		// method stops.
		if (StringUtils.isEmpty(parent.activity.orderId)) {
			parent.activity.showToastText("订单信息丢失");
			return;
		}
		if (parent.activity.payChannel.equals(PayChannel.WEICHAT.getCode())||parent.activity.payChannel.equals(PayChannel.WEICHAT_PC.getCode())||parent.activity.payChannel.equals(PayChannel.WEICHAT_WAP.getCode())) {
			new OrderPaymentFailPollThread(this).start();
		} else if (parent.activity.payChannel.equals(PayChannel.ALIPAY.getCode())||parent.activity.payChannel.equals(PayChannel.ALIPAYInter.getCode())) {
			Bundle bundle = new Bundle();
			bundle.putString("payUrl", "http://mpi.store.example/mpi-webview/payment/pay?poCode=" + parent.activity.orderId);
			bundle.putString("orderId", parent.activity.orderId);
			bundle.putString("createTime", parent.activity.order.getCreateTime());
			parent.activity.gotoActivity(OrderPaymentActivity.class,bundle);
			parent.activity.finish();
		}else if(parent.activity.payChannel.equals(PayChannel.GUOPAY.getCode())){
			PayGuofubaoActivity.startGuofubaoPay(parent.activity.orderId, parent.activity);
			parent.activity.resumeState = 2;
		}
	}

}
