/*
 * On any message, queries the payment result and sends the user to the success or failure screen,
 * finishing the order detail screen either way. A null or empty query result does nothing.
 */
package app.main.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.Map;

import app.enums.PayChannel;

import com.mitenia.util.JsonUtil;

class PaymentResultHandler extends Handler {
    final OrderDetailActivity activity;

    PaymentResultHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        String respData = activity.queryPayResult();
        if (respData != null && respData.length() > 0) {

            Map map = JsonUtil.parseMap(respData);
            String respCode = (String) map.get("code");
            Bundle bundle;
            // Code "-1" means the payment failed
            if (respCode == null || !"-1".equals(respCode)) {
                bundle = new Bundle();
                bundle.putString("payChannel", PayChannel.GUOPAY.getCode());
                // Both screens get the static poCode from PayGuofubaoActivity as the order id.
                bundle.putString("orderId", PayGuofubaoActivity.poCode);
                this.activity.gotoActivity(OrderPaymentSuccessActivity.class, bundle);
                this.activity.finish();
                return;
            }
            bundle = new Bundle();
            bundle.putString("orderId", PayGuofubaoActivity.poCode);
            bundle.putString("createTime", this.activity.order.getCreateTime());
            bundle.putString("payChannel", PayChannel.GUOPAY.getCode());
            this.activity.gotoActivity(OrderPaymentFailActivity.class, bundle);
            this.activity.finish();
        }
    }
}
