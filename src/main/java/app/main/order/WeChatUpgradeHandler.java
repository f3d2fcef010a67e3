/*
 * Handler that, for any message it receives, shows a toast asking the user to make sure the latest
 * WeChat client is installed.
 */
package app.main.order;

import android.os.Handler;
import android.os.Message;

class WeChatUpgradeHandler extends Handler {
	final OrderModifyActivity activity;
	
	WeChatUpgradeHandler(OrderModifyActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.showToastText("请确认您已安装微信最新客户端");
	}

}
