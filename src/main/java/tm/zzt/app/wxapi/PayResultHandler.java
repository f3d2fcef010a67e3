package tm.zzt.app.wxapi;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mitenia.util.JsonUtil;

import java.util.Map;

import app.main.order.OrderModifyActivity;
import app.main.order.OrderModifyDelayActivity;
import app.main.order.OrderPaymentSuccessActivity;
import app.request.WechatPay;

/**
 * Handles the order result string sent by PayQueryThread. It first finishes any open order
 * modification screens, then routes by the reply. A reply whose "code" is "0" opens the payment
 * success page with the order id. Any other code, or a reply that parses to null, just closes this
 * screen. A null result opens the success page without an order id. Every path dismisses the
 * loading dialog if it is showing and finishes the activity.
 */
class PayResultHandler extends Handler
{
    final WXPayEntryActivity activity;

    PayResultHandler(WXPayEntryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A null instance means that screen is not open, so there is nothing to finish.
        if (OrderModifyActivity.getInstance() != null) {
            OrderModifyActivity.getInstance().finish();
        }
        if (OrderModifyDelayActivity.getInstance() != null) {
            OrderModifyDelayActivity.getInstance().finish();
        }
        if(msg != null) {
            String result = msg.getData().getString("result");
            Map result_map = null;
            if (result != null) {
                result_map = JsonUtil.parseMap(result);

                // For example, {"code":"0"} leads to the success page, while {"code":"1"} only
                // closes this screen.
                if (result_map != null && ((String) result_map.get("code")).equals("0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", WechatPay.withOrderId(null).getOrderId());
                    activity.gotoActivity(OrderPaymentSuccessActivity.class, bundle);
                    if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.dismiss();
                    }
                    activity.finish();
                } else {
                    if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                        activity.loadingDialog.dismiss();
                    }
                    activity.finish();
                }
            } else {
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                activity.gotoActivity(OrderPaymentSuccessActivity.class);
                activity.finish();
            }
        }
    }
}
