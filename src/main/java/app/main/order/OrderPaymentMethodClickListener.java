/*
 * Chooses the payment channel on the delay order screen from the tapped box. It enables that box's
 * selector and disables the other two, so only one stays active, and records the channel code on
 * the activity.
 */
package app.main.order;

import android.view.View;

import tm.zzt.app.R;
import app.enums.PayChannel;

class OrderPaymentMethodClickListener implements View.OnClickListener {

	final OrderModifyDelayActivity activity;

	OrderPaymentMethodClickListener(OrderModifyDelayActivity activity) {
		this.activity=activity;
	}

	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.alipay_box:
			// Tapping a box whose channel is already the stored code changes nothing.
			if (!PayChannel.ALIPAY.getCode().equals(activity.paymentChannel)) {
				activity.alipaySelector.setEnabled(true);
				activity.wechatSelector.setEnabled(false);
				activity.gfbPaySelector.setEnabled(false);
				// Orders whose isContainFreeGoods equals "1" use ALIPAYInter; null or any other
				// value uses plain ALIPAY.
				if((activity.order.getIsContainFreeGoods()!=null)&&(activity.order.getIsContainFreeGoods().equals("1"))){
					activity.paymentChannel = PayChannel.ALIPAYInter.getCode();
				}else{
					activity.paymentChannel=PayChannel.ALIPAY.getCode();
				}
			}
			break;
		case R.id.wechat_box:
			if (!PayChannel.WEICHAT.getCode().equals(activity.paymentChannel)) {
				activity.alipaySelector.setEnabled(false);
				activity.wechatSelector.setEnabled(true);
				activity.gfbPaySelector.setEnabled(false);
				activity.paymentChannel=PayChannel.WEICHAT.getCode();
			}
			break;
		case R.id.gfb_pay_box:
			if(!PayChannel.GUOPAY.getCode().equals(activity.paymentChannel)){
				activity.alipaySelector.setEnabled(false);
				activity.gfbPaySelector.setEnabled(true);
				activity.wechatSelector.setEnabled(false);
				activity.paymentChannel = PayChannel.GUOPAY.getCode();
			}
			break;
		}
	}

}
