/*
 * Queries the WeChat order result on a background thread and wraps the returned string, under the
 * key "result", in a message. That message goes to the activity's resultHandler, which handles it
 * on the thread that created the activity.
 */
package tm.zzt.app.wxapi;

import android.os.Bundle;
import android.os.Message;

import app.request.WechatPay;

class PayQueryThread extends Thread
{
    final WXPayEntryActivity activity;

    PayQueryThread(WXPayEntryActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        WechatPay.withOrderId(null);
        String result = WechatPay.queryOrderResult();
        Message msg = new Message();
        Bundle b = new Bundle();
        b.putString("result", result);
        msg.setData(b);
        activity.resultHandler.sendMessageAtTime(msg, 0);
    }
}
