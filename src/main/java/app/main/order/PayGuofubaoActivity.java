/*
 * Static helpers for paying through the Gopay WAP SDK; the activity itself has no layout and does
 * nothing on create. startGuofubaoPay calls fetchSdkPayInfo, which makes a new SDK token, stores
 * it and the poCode in static fields and fetches the payment parameters over HTTP. The JSON reply
 * either opens OrderPaymentSuccessActivity directly or is copied into the auth map handed to
 * GopayByWap. OrderPaymentFailActivity.fetchOrderResult later reads the stored poCode.
 */
package app.main.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talrirel.mobilepaybygopay_wap.GopayByWap;
import com.talrirel.mobilepaybygopay_wap.GopayTools;
import com.mitenia.framework.IDLActivity;
import com.mitenia.util.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import app.enums.PayChannel;
import app.main.order.weichat.HttpFetcher;

/**
 * 处理果付宝支付
 */
public class PayGuofubaoActivity extends IDLActivity {
	
	/**
	 * Shared between calls: each fetchSdkPayInfo replaces it, and startGuofubaoPay reads it again
	 * for buyerContact.
	 */
	static String phoneToken = "";
	
	/**
	 * The last poCode sent; OrderPaymentFailActivity reads it to query the result.
	 */
	static String poCode = "";

	@Override
	protected int getLayoutResId() {
		return 0;
	}

	@Override
	protected void postOnCreate() {
	}

	@Override
	protected void preOnCreate() {
	}

	@Override
	protected String getActivityName() {
		return null;
	}
	
	/**
	 * 申请向果付宝支付参数
	 */
	public static String fetchSdkPayInfo(String poCode){
		GopayTools curGopayTools = new GopayTools();
		// A fresh token is made for each request and replaces the previous one.
		phoneToken = curGopayTools.getUuid();
		PayGuofubaoActivity.poCode = poCode;
		
		// The token goes through the SDK's f.a before it enters the query string, the same as
		// buyerContact below.
		String curUrl = "http://mpi.shop.example/mpi-webview/payment/sdkpay?poCode="+ PayGuofubaoActivity.poCode +"&phoneToken="+ com.talrirel.mobilepaybygopay_wap.f.a(phoneToken);
		
		// Network errors are logged and become a null return, as does an empty body.
		try {
			byte[] bytes = HttpFetcher.httpGet(curUrl);
			if(bytes != null && bytes.length > 0){
				return new String(bytes);
			}
		} catch (Exception e) {
			Log.e("连接服务器失败-->>", "异常：" + e.getMessage());
		}
		return null;
	}
	
	/**
	 * 发起果付宝支付
	 */
	public static void startGuofubaoPay(String poCode,Activity activity){
		// The HTTP request blocks the caller's thread until it finishes.
		String result = fetchSdkPayInfo(poCode);
		// A null or empty reply leaves the caller on its current screen, with no message shown.
		if(result != null && result.length() > 0){
			//解析接口返回参数
			Map<String,?> map = JsonUtil.parseMap(result);
			
			String code = (String)map.get("code");
			String version = (String)map.get("version");
			String signType = (String)map.get("signType");
			String charset = (String)map.get("charset");
			String tranCode = (String)map.get("tranCode");
			String merchantID = (String)map.get("merchantID");
			String merOrderNum = (String)map.get("merOrderNum");
			String tranAmt = (String)map.get("tranAmt");
			String backgroundMerUrl = (String)map.get("backgroundMerUrl");
			String tranDateTime = (String)map.get("tranDateTime");
			String virCardNoIn = (String)map.get("virCardNoIn");
			String goodsName = (String)map.get("goodsName");
			// buyerName is fixed and buyerContact is built from the stored token, not from the
			// reply.
			String buyerName = "MWAP";
			String buyerContact = com.talrirel.mobilepaybygopay_wap.f.a(phoneToken);
			String mobileSighValue = (String)map.get("mobileSighValue");
			String sign_value = (String)map.get("signValue");
			
			//设置请求参数
			HashMap<String, String> authinfo = new HashMap<String, String>();// 鉴权信息Map
			authinfo.put("version", version);
			authinfo.put("charset", charset);
			authinfo.put("signType", signType);
			authinfo.put("tranCode", tranCode);
			authinfo.put("merchantID", merchantID);// 设置商户号
			authinfo.put("merOrderNum", merOrderNum);
			authinfo.put("tranIP", "127.0.0.1");
			authinfo.put("feeAmt", "");// 设置手续费金额
			authinfo.put("isRepeatSubmit", "1");
			authinfo.put("language", "1");// 设置语言选择
			authinfo.put("frontMerUrl", "");//设置前台通知地址
			authinfo.put("tranAmt", tranAmt);
			authinfo.put("currencyType", "156");
			authinfo.put("backgroundMerUrl", backgroundMerUrl);
			authinfo.put("tranDateTime", tranDateTime);
			authinfo.put("virCardNoIn", virCardNoIn);
			authinfo.put("goodsName", goodsName);
			authinfo.put("buyerName", buyerName);
			authinfo.put("buyerContact", buyerContact);
			authinfo.put("mobileSighValue", mobileSighValue);
			// The reply's signValue is sent under the key sign_value.
			authinfo.put("sign_value", sign_value);
		
			// A code of "1" skips the SDK. The success screen opens with the GUOPAY channel and
			// this poCode, and the caller finishes.
			if(code != null && code.equals("1")){
				Intent intent = new Intent(activity,
						OrderPaymentSuccessActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("payChannel", PayChannel.GUOPAY.getCode());
				bundle.putString("orderId", poCode);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				activity.finish();
			}else{
				// Otherwise the caller stays open beneath GopayByWap, which receives the auth map
				// as a Serializable HashMap.
				Intent intent = new Intent(activity, GopayByWap.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("AuthInfo", authinfo);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			}
		} 
	 
	}
}
