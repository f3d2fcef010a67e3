/*
 * Handler that shows a toast asking the user to confirm the latest WeChat client is installed,
 * whatever message arrives.
 */
package app.main.order;

import android.os.Handler;
import android.os.Message;

class WeChatUpdateHandler extends Handler {
    final OrderDetailActivity activity;

    WeChatUpdateHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        this.activity.showToastText("请确认您已安装微信最新客户端");
    }
}
