/*
 * Handles messages for the delay order screen, switching on arg1. Case 0 takes a MineAddress from
 * msg.obj and opens the address list for a result with request code 100, passing the current
 * address and an order marker. Case 1 reads the order result from the activity and parses it as
 * JSON. When its code is "-1" it opens the payment fail screen; otherwise it opens the success
 * screen, with the GUOPAY channel and poCode. Either way it finishes this activity.
 */
package app.main.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

import com.mitenia.util.JsonUtil;
import tm.zzt.app.domain.MineAddress;
import app.enums.PayChannel;
import app.main.mine.MineAddressListActivity;

class OrderModifyDelayHandler extends Handler {

	final OrderModifyDelayActivity activity;

	OrderModifyDelayHandler(OrderModifyDelayActivity activity) {
		this.activity=activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch(msg.arg1){
		case 0:
			//选择收货地址回调
			MineAddress item= (MineAddress) msg.obj;
			Bundle bundle = new Bundle();
			bundle.putString("order","order");
			bundle.putSerializable("item_id",item);
			Intent intent=new Intent(activity,MineAddressListActivity.class);
			intent.putExtras(bundle);
			activity.startActivityForResult(intent,100);
			break;
		case 1:
			//支付完成回调
			String result = activity.fetchOrderResult();
			// A missing or empty result leaves the screen unchanged and routes nowhere.
			if(result==null||result.length()<=0){
				return;
			}
			Map<String,?> map = JsonUtil.parseMap(result);
			String resultCode = (String)map.get("code");
			// A missing code counts as success; only "-1" leads to the fail screen.
			if(resultCode!=null&&"-1".equals(resultCode)){
				Bundle bundle1=new Bundle();
				bundle1.putString("orderId", PayGuofubaoActivity.poCode);
				bundle1.putString("createTime", activity.order.getCreateTime());
				bundle1.putString("payChannel", PayChannel.GUOPAY.getCode());
				activity.gotoActivity(OrderPaymentFailActivity.class,bundle1);
				activity.finish();
			}else{
				Bundle bundle1=new Bundle();
				bundle1.putString("payChannel", PayChannel.GUOPAY.getCode());
				bundle1.putString("orderId", PayGuofubaoActivity.poCode);
				activity.gotoActivity(OrderPaymentSuccessActivity.class,bundle1);
				activity.finish();
			}
			
			break;
		}
	}

}
