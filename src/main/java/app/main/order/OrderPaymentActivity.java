/*
 * Payment screen that shows a web page in a WebView. postOnCreate starts the loading animation and
 * wires the back button. It then reads payUrl, orderId and createTime from the launching intent
 * and passes the URL to loadPage. loadPage either renders raw HTML when the URL is empty or loads
 * the URL with OrderPaymentWebViewClient attached. onDestroy releases the WebView.
 */
package app.main.order;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.StringUtils;

import tm.zzt.app.R;
import tm.zzt.app.domain.Order;

/**
 * 订单支付
 * @ClassName: OrderPaymentActivity
 */
public class OrderPaymentActivity extends IDLActivity {
	
	WebView webView;
	
	Handler handler;
	
	View titleView;
	
	boolean loadingDone = false;
	
	Order order;
	
	String orderId;
	
	String createTime;
	
	View loadingView;

	@Override
	protected void preOnCreate() {
		
	}
	
	@Override
	protected int getLayoutResId() {
		return R.layout.order_payment_activity;
	}

	@Override
	protected void postOnCreate() {
		// Created in postOnCreate, so the Handler is bound to the UI thread's looper.
		handler = new Handler();
		webView = (WebView)findViewById(R.id.webView);
		
		loadingView = findViewById(R.id.loadingImage);
		loadingView.setBackgroundResource(R.drawable.load_animation);
		// The cast holds only because the background was just set to the load_animation drawable,
		// which must be an animation list.
		AnimationDrawable loadingAnimation = (AnimationDrawable)loadingView.getBackground();
		loadingAnimation.start();
		
		titleView = findViewById(R.id.white_nav_title);

		findViewById(R.id.backBtn).setOnClickListener(new OrderPaymentLoginClickListener(this));

		Bundle bundle = getIntent().getExtras();
		// Without extras nothing is loaded, and the page stays blank behind the loading animation.
		if(bundle != null){
			String payUrl = bundle.getString("payUrl");
			orderId = bundle.getString("orderId");
			createTime = bundle.getString("createTime");
			loadPage(payUrl,"");
		}
	}

	@Override
	protected String getActivityName() {
		return "支付";
	}
	
	
	
	/**
	 * html is used only when url is empty. postOnCreate always passes an empty html, so a missing
	 * payUrl gives an empty page.
	 */
	void loadPage(String url,String html) {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); // 支持js
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(true);// 启用缩放
		webSettings.setSupportZoom(true);		
		//web支付直接加载html代码处理
		if( StringUtils.isEmpty(url)){
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			webView.loadDataWithBaseURL(null, html, "text/html", "utf-8",null);
		}
		else
		{
			// The WebView client is attached only on the URL path; the raw HTML path keeps the
			// default client.
			webView.setWebViewClient(new OrderPaymentWebViewClient(this));
			webView.requestFocusFromTouch();
			webView.loadUrl(url);
		}
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The WebView is destroyed after super.onDestroy and set to null, so code that checks for
		// null can tell it is gone.
		if(webView != null){
			webView.destroy();
			webView = null;
		}
	}
	
}
