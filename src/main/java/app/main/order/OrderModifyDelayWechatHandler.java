/*
 * On any message, whatever its content, shows a one-button dialog asking the user to make sure the
 * latest WeChat client is installed. OrderModifyDelayWechatDialogListener handles its buttons.
 */
package app.main.order;

import android.os.Handler;
import android.os.Message;

import com.mitenia.widgets.CustomDialog;

class OrderModifyDelayWechatHandler extends Handler {

	final OrderModifyDelayActivity activity;

	OrderModifyDelayWechatHandler(OrderModifyDelayActivity activity) {
		this.activity=activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		CustomDialog customDialog = new CustomDialog(activity);
		customDialog.setMessage("请确认您已安装微信最新客户端", 1);
		customDialog.setConfirmText("确定");
		customDialog.setDialogListener(new OrderModifyDelayWechatDialogListener(this));
		customDialog.show();
	}

}
