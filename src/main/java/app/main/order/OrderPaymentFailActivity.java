/*
 * Payment-failed screen. On create it reads orderId, payChannel and createTime from the intent and
 * asks OrderApi for the order's pay status through OrderPaymentFailCallback. The continue-pay
 * button repeats that query through OrderPaymentFailQueryCallback. Back broadcasts close events
 * and opens the order detail screen. As an SmsCountDownTimer listener it swaps the countdown views
 * and the finish text, and fetchOrderResult requests the pay result for the stored poCode over
 * HTTP.
 */
package app.main.order;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;

import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.util.DateUtils;
import com.mitenia.util.LoadingDialogs;

import java.util.Date;

import tm.zzt.app.R;
import tm.zzt.app.domain.Order;
import app.main.common.controller.SmsCountDownTimer;
import app.main.order.weichat.HttpFetcher;
import app.request.OrderApi;

/**
 * 
 * @ClassName: OrderPaymentFailActivity
 */
public class OrderPaymentFailActivity extends IDLActivity implements View.OnClickListener,SmsCountDownTimer.SmsCountDownListener{
	
	/**
	 * Resume state: 0 becomes 1 on the first resume. A value of 2 makes the next resume set it to
	 * 3 and send one empty message to resumeHandler, so each 2 triggers the handler only once.
	 */
	int resumeState = 0;
	
	SmsCountDownTimer controller;
	
	Handler resumeHandler = new OrderPaymentFailHandler(this);
	
	Order order;
	
	String orderId;

	String payChannel;
	
	String createTime;
	

	@Override
	protected int getLayoutResId() {
		return R.layout.order_payment_fail;
	}
	
	@Override
	protected void postOnCreate() {
		// The pay result is fetched on this thread when the screen resumes, so StrictMode must let it.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
		findViewById(R.id.backBtn).setOnClickListener(this);
		findViewById(R.id.confirmPay).setOnClickListener(this);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			orderId = bundle.getString("orderId");
			payChannel = bundle.getString("payChannel");
			createTime = bundle.getString("createTime");
		}else{
			// Without extras, createTime falls back to the current time, while orderId and
			// payChannel stay null.
			createTime = DateUtils.formatDateTime(new Date());
		}
		//重新查询订单支付状态
		queryPayResult();
	}
	
	private void queryPayResult() {
		// The loading dialog goes to the callback, which gets this activity both as owner and as
		// context.
		Dialog dialog = LoadingDialogs.showDefaultLoading(this, true);
		// The same "poCode" lookup type is used when the back button opens the order detail.
		OrderApi.getInstance().getOrder(orderId,"poCode", new OrderPaymentFailCallback(this, this, dialog));
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(resumeState == 0){
			resumeState = 1;
		}
		
		if(resumeState == 2){
			resumeState = 3;
			resumeHandler.sendEmptyMessage(0);
		}
	}

	@Override
	protected void preOnCreate() {
	}

	@Override
	protected String getActivityName() {
		return "支付失败";
	}
	


	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backBtn:
			// Close events are sent before the detail screen opens, so screens registered for them
			// can close rather than stay under the new detail screen.
			IDLApplication.getInstance().getEventCenter().onEvent("CloseOrderModify");
			IDLApplication.getInstance().getEventCenter().onEvent("CloseOrderDetail");
			
			Bundle bundle = new Bundle();
			bundle.putString("orderId", orderId);
			bundle.putString("type", "poCode");
			gotoActivity(OrderDetailActivity.class, bundle);
			finish();
			break;
		case R.id.confirmPay: //继续支付
			retryPay();
			break;
		}
	}

	void retryPay() {
		Dialog dialog = LoadingDialogs.showDefaultLoading(this, true);
		OrderApi.getInstance().getOrder(orderId,"poCode", new OrderPaymentFailQueryCallback(this, this, dialog));
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is reset and dropped so it no longer runs for a destroyed screen.
		if (controller != null) {
			controller.reset();
			controller = null;
		}
	}

	/**
	 * Hides the countdown prefix, button and suffix and shows the finish text; onCountDownEnable
	 * does the reverse, and an expired countdown ends here.
	 */
	@Override
	public void reset() {
		findViewById(R.id.run_prefix).setVisibility(View.GONE);
		findViewById(R.id.submitBtn).setVisibility(View.GONE);
		findViewById(R.id.run_suffix).setVisibility(View.GONE);
		findViewById(R.id.finishTxt).setVisibility(View.VISIBLE);
	}

	@Override
	public void onCountDownExceeded() {
		reset();
	}

	@Override
	public void onCountDownEnable() {
		findViewById(R.id.run_prefix).setVisibility(View.VISIBLE);
		findViewById(R.id.submitBtn).setVisibility(View.VISIBLE);
		findViewById(R.id.run_suffix).setVisibility(View.VISIBLE);
		findViewById(R.id.finishTxt).setVisibility(View.GONE);
	}
	
	/**
	 * 查询订单支付结果，失败时返回null
	 */
	final String fetchOrderResult(){
		// Uses the poCode stored statically by PayGuofubaoActivity.fetchSdkPayInfo, so the query
		// is for the last order sent there, or the empty default if none was sent.
		String orderUrl = "http://mpi.shop.example/mpi-webview/payment/getOrderResult?poCode=" + PayGuofubaoActivity.poCode;
		String orderResult = null;
		try {
			byte[] bytes = HttpFetcher.httpGet(orderUrl);
			// A null or empty body returns null, the same as an exception does.
			if(bytes != null && bytes.length > 0){
				// The bytes are decoded with the platform default charset.
				orderResult = new String(bytes);
			}
		} catch (Exception e) {
			Log.i("查询微信订单失败-->>", "异常：" + e.getMessage());
		}
		
		return orderResult;
	}
	
}
