/*
 * Receives WeChat payment results: the intent that starts or reopens this screen is passed to the
 * WeChat API, which calls onResp. A loading dialog shown on creation stays up until a result path
 * dismisses it. On success, PayQueryThread asks for the order status and PayResultHandler picks
 * the next page. On cancel, this screen simply closes. Any other error closes the order
 * modification screens and opens the failure page with order id, pay channel and current time.
 */
package tm.zzt.app.wxapi;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.DateUtils;
import com.mitenia.util.LoadingDialogs;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Date;

import tm.zzt.app.R;
import app.enums.PayChannel;
import app.main.order.OrderModifyActivity;
import app.main.order.OrderModifyDelayActivity;
import app.main.order.OrderPaymentFailActivity;
import app.request.WechatPay;

/**
 * 该类主要处理微信支付返回结果
 */
public class WXPayEntryActivity extends IDLActivity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	/**
	 * Compared with BaseResp.errCode in onResp; any other code takes the failure branch.
	 */
	public static final int PAY_SUCCESS = 0;
	public static final int PAY_CANCEL = -2;
    /**
     * Created with the activity on its thread, so the message from PayQueryThread is handled
     * there.
     */
    Handler resultHandler = new PayResultHandler(this);
	private IWXAPI wxApi;
	
	Dialog loadingDialog;
	
    @Override
    protected int getLayoutResId()
    {
        return R.layout.pay_result;
    }
    
    @Override
    protected void postOnCreate()
    {
    	loadingDialog = LoadingDialogs.showDefaultLoading(this, true);
    	// 通过WXAPIFactory工厂来创建IWXAPI的实例
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		// handleIntent dispatches the WeChat reply to onReq or onResp on this activity.
		wxApi.handleIntent(getIntent(), this);
    }

	@Override
	protected void preOnCreate() {

	}

	@Override
	protected String getActivityName() {
		return "支付结果";
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent makes later getIntent calls return the new intent, which is then handled like
		// the first one.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
	}

	// 微信发送的请求将回调到onReq方法
	@Override
	public void onReq(BaseReq req) {
	}


	// 微信请求App提交结果之后向微信发送的处理结果将回调到onResp方法
	@Override
	public void onResp(BaseResp resp) {
		// Responses of any other type are ignored, and the loading dialog stays showing.
		if (resp.getType() == 5) { // 微信支付的返回
			if (resp.errCode == PAY_SUCCESS) {
				PayQueryThread queryThread = new PayQueryThread(this);
				// The dialog stays up until PayResultHandler dismisses it after the query returns.
				queryThread.start();
			} else if (resp.errCode == PAY_CANCEL) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				finish();
			} else {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				if (OrderModifyActivity.getInstance() != null) {
					OrderModifyActivity.getInstance().finish();
				}
				if (OrderModifyDelayActivity.getInstance() != null) {
					OrderModifyDelayActivity.getInstance().finish();
				}
				
				Bundle bundle = new Bundle();
				bundle.putString("orderId", WechatPay.withOrderId(null).getOrderId());
				bundle.putString("payChannel", PayChannel.WEICHAT.getCode());
				// The time recorded is when the failure is handled, taken from the current clock.
				bundle.putString("createTime", DateUtils.formatDateTime(new Date()));
				gotoActivity(OrderPaymentFailActivity.class, bundle);
				finish();
			}
		}
	}
}
