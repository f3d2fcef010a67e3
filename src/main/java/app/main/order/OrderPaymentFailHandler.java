/*
 * On any message, reads the fail screen's order result and parses it as JSON. Unless the code is
 * "-1", it opens the success screen with the GUOPAY channel and poCode, then finishes.
 */
package app.main.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

import com.mitenia.util.JsonUtil;
import app.enums.PayChannel;

class OrderPaymentFailHandler extends Handler {

	final OrderPaymentFailActivity activity;

	OrderPaymentFailHandler(OrderPaymentFailActivity activity) {
		this.activity=activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		String result = activity.fetchOrderResult();
		// With no result, the fail screen stays open.
		if(result==null||result.length()<=0){
			return;
		}
		Map<String,?> map = JsonUtil.parseMap(result);
		String resultCode = (String)map.get("code");
		// A missing code counts as success; only "-1" keeps the fail screen.
		if(resultCode==null||!"-1".equals(resultCode)){
			Bundle bundle1=new Bundle();
			bundle1.putString("payChannel", PayChannel.GUOPAY.getCode());
			bundle1.putString("orderId", PayGuofubaoActivity.poCode);
			activity.gotoActivity(OrderPaymentSuccessActivity.class,bundle1);
			activity.finish();
		}
	}

}
