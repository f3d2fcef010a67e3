/*
 * Switches the order's payment channel between Alipay and WeChat when either box is tapped,
 * updating both selectors and the activity's paymentChannel code.
 */
package app.main.order;

import android.view.View;

import tm.zzt.app.R;
import app.enums.PayChannel;

class PayChannelClickListener implements View.OnClickListener {
	final OrderModifyActivity activity;
	
	PayChannelClickListener(OrderModifyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.alipay_box:
				// Disabling a selector marks its channel as chosen and the other is enabled.
				// Tapping the box already chosen changes nothing.
				if(!PayChannel.ALIPAY.getCode().equals(activity.paymentChannel)){
					activity.alipaySelector.setEnabled(false);
					activity.wechatSelector.setEnabled(true);
					activity.paymentChannel = PayChannel.ALIPAY.getCode();
				}
				break;
			case R.id.wechat_box:
				if(!PayChannel.WEICHAT.getCode().equals(activity.paymentChannel)){
					activity.alipaySelector.setEnabled(true);
					activity.wechatSelector.setEnabled(false);
					activity.paymentChannel = PayChannel.WEICHAT.getCode();
				}
				break;
		}
	}

}
