/*
 * Starts a WeChat app payment for one order and checks its result. withOrderId stores the order
 * code on one shared static instance, which fetchPrepayData, pay and queryOrderResult then read,
 * so it must be called before them. pay fetches the server's prepay data, builds a PayReq from it
 * and hands it to the WeChat API, or opens the order success or failure screen. Because the order
 * id and API object live on that one instance, setting a new order replaces it for every caller.
 */
package app.request;

import android.os.Bundle;
import android.util.Log;

import com.mitenia.util.DateUtils;
import com.mitenia.util.JsonUtil;
import com.mitenia.framework.IDLActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Date;
import java.util.Map;

import app.enums.PayChannel;
import app.main.order.OrderPaymentFailActivity;
import app.main.order.OrderPaymentSuccessActivity;
import app.main.order.weichat.HttpFetcher;

public class WechatPay {


    private static final WechatPay instance = new WechatPay();
    /**
     * 订单号
     */
    private String orderId=null;

    /**
     * 微信支付API
     */
    private IWXAPI api;

    /**
     * A null code leaves the previously stored order id in place; the same instance is returned
     * either way.
     */
    public static WechatPay withOrderId(final String poCode) {
        if (poCode != null) {
            instance.orderId = poCode;
        }
        return instance;
    }

    /**
     * 获取预付单
     *
     */
    private static String fetchPrepayData() {
        String url="https://payment-api.example/mpi-webview/payment/sdkpay?poCode="+instance.orderId;
        String response=null;
        try {
            // Network errors are logged and swallowed, and an empty body also yields null, which
            // pay treats as a failed connection.
            byte[] bytesResponse = HttpFetcher.httpGet(url);
            if (bytesResponse!=null && bytesResponse.length>0){
                response = new String(bytesResponse);
            }
        } catch (Exception ex) {
            Log.e("连接服务器失败-->>", "异常：" + ex.getMessage());
        }
        return response;
    }


    public static  boolean pay(IDLActivity activity) {
        //获取预付单
        String response=fetchPrepayData();
        //微信支付
        instance.api = WXAPIFactory.createWXAPI(activity.getBaseContext(), "YOUR_WECHAT_APP_ID", true);

        // Stays true unless the installed WeChat reports a support level below the fixed minimum;
        // every other outcome, failure screens included, still returns true.
        boolean flag = true;
        // 判断当前微信的版本是否支持微信支付
        if (instance.api.getWXAppSupportAPI() < 570425345)
        {
            flag = false;
        }
        else
        {
            if (response != null && response.length()>0)
            {
                Map<String,?> map = JsonUtil.parseMap(response);
                // code is matched as the strings "0" and "1", so a code parsed as a number falls
                // through to the failure screen.
                if(map.get("code")!=null && "0".equals(map.get("code"))) {
                    try {
                        PayReq request = new PayReq();
                        // appId, partnerId and packageValue are constants; prepayId, nonceStr,
                        // timeStamp and sign come from the server response, and a cast that throws
                        // because a value is not a String lands in the catch below.
                        request.appId = "YOUR_WECHAT_APP_ID";
                        request.partnerId = "YOUR_WECHAT_PARTNER_ID";
                        request.prepayId = (String) map.get("prepayid");
                        request.nonceStr = (String) map.get("noncestr");
                        request.timeStamp = (String) map.get("timestamp");
                        request.packageValue = "Sign=WXPay";
                        request.sign = (String) map.get("appSign");
                        instance.api.sendReq(request);
                    } catch (Exception e){
                        Log.e("TASK_GET_TOKEN", "异常：" + e.getMessage());
                        Bundle bundle = new Bundle();
                        bundle.putString("payChannel",PayChannel.WEICHAT.getCode());
                        bundle.putString("orderId",instance.orderId);
                        bundle.putString("createTime", DateUtils.formatDateTime(new Date()));
                        activity.gotoActivity(OrderPaymentFailActivity.class,bundle);
                    }
                }else if(map.get("code")!=null && "1".equals(map.get("code"))){
                    Bundle bundle = new Bundle();
                    bundle.putString("payChannel",PayChannel.WEICHAT.getCode());
                    bundle.putString("orderId",instance.orderId);
                    activity.gotoActivity(OrderPaymentSuccessActivity.class,bundle);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("payChannel",PayChannel.WEICHAT.getCode());
                    bundle.putString("orderId",instance.orderId);
                    bundle.putString("createTime", DateUtils.formatDateTime(new Date()));
                    activity.gotoActivity(OrderPaymentFailActivity.class,bundle);
                }
            }else{
                Bundle bundle = new Bundle();
                bundle.putString("payChannel",PayChannel.WEICHAT.getCode());
                bundle.putString("orderId",instance.orderId);
                bundle.putString("createTime", DateUtils.formatDateTime(new Date()));
                activity.gotoActivity(OrderPaymentFailActivity.class,bundle);
                Log.e("微信支付订单-->>", "订单异常：连接服务器失败");
            }
        }
        return flag;
    }

    /**
     * Returns the raw response text, or null if the request failed or the body was empty; parsing
     * is left to the caller.
     */
    public static String queryOrderResult(){
        String url="https://payment-api.example/mpi-webview/payment/getOrderResult?poCode="+instance.getOrderId();
        String response=null;
        try {
            byte[] bytesResponse = HttpFetcher.httpGet(url);
            if (bytesResponse!=null && bytesResponse.length>0){
                response = new String(bytesResponse);
            }
        } catch (Exception ex) {
            Log.i("查询微信订单失败-->>", "异常：" + ex.getMessage());
        }
        return response;
    }

    /**
     * Reads from the shared instance rather than this, so any WechatPay object reports the same
     * id.
     */
    public String getOrderId() {
        return instance!=null ? instance.orderId : null;
    }
}
