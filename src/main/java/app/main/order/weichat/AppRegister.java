/*
 * On each broadcast it receives, creates a WeChat SDK API object for the given context and
 * registers appId with it.
 */
package app.main.order.weichat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/*微信支付注册内容 AppRegister.java */

public class AppRegister extends BroadcastReceiver {

    /**
     * Passed to registerApp on every broadcast; partnerId is not read in this receiver.
     */
    public static final String appId = "YOUR_WECHAT_APP_ID";
    public static final String partnerId = "YOUR_WECHAT_PARTNER_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);

        // 将该app注册到微信
        msgApi.registerApp(appId);
    }
}
