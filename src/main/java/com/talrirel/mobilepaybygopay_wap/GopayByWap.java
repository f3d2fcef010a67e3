/*
 * Hosts a full-screen portrait WebView that opens a payment page by POSTing a form built from the
 * "AuthInfo" map passed in the launching intent. onCreate builds the layout, sets up the WebView
 * with no cache and no saved form data, installs the view and progress clients, then posts the
 * body. The view client checks each navigation: a return URL finishes the activity, a mail-link
 * prefix is stripped and the rest is opened through an external VIEW intent, and anything else
 * loads in place. Back runs a page script when history exists and otherwise asks before exiting.
 * onDestroy tears the WebView down.
 */
package com.talrirel.mobilepaybygopay_wap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import java.util.HashMap;

public class GopayByWap extends Activity {

	private WebView webView; // WEB视图

	private WapLayout layout; // 布局控件

	/**
	 * Package-visible so ProgressChromeClient can show, update and hide it during loads.
	 */
	ProgressBar progressBar;
	// 授权信息
	private HashMap<String, String> authInfo = new HashMap<String, String>();

	

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// 设置无标题栏，须在setContentView之前调用
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(android.R.style.Theme_NoTitleBar);// 无标题栏主题
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制为竖屏
		this.layout = new WapLayout(this); // 构造布局
		setContentView(this.layout); // 显示布局
		// Without an AuthInfo extra the map stays empty, so every lookup in buildPostData returns
		// null.
		if (this.getIntent().getExtras() != null
				&& this.getIntent().getExtras().get("AuthInfo") != null) {

			// The cast checks only that the extra is a HashMap; any other type throws
			// ClassCastException here.
			this.authInfo = (HashMap<String, String>) (this.getIntent()
					.getExtras().get("AuthInfo"));

		}

		/**
		 * 以下为WEB视图
		 */
		this.webView = layout.getWebView(); // 获取WEB视图
		this.progressBar = layout.getProgressBar();
		this.webView.getSettings().setJavaScriptEnabled(true); // 启用支持JavaSript。
		this.webView.getSettings().setUseWideViewPort(true); // 支持viewport
		this.webView.getSettings().setLoadWithOverviewMode(true); // 支持概览模式
		this.webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);

		this.webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		this.webView.getSettings().setSaveFormData(false); // 不保存表单数据
		this.webView.requestFocus();

		// The clients are installed before postUrl, so the first page's redirects already pass
		// through shouldOverrideUrlLoading.
		initWebView(); // 实例化WEB

		this.webView.postUrl("https://gateway.talrirel.com.cn/Trans/MobileClientAction.do",
				buildPostData());

	}

	
	public void initWebView() {
		// 设置WebViewClient 辅助程序处理呈现内容 浏览
		webView.setWebViewClient(new WapViewClient());
		// WebChromeClient 进度条
		webView.setWebChromeClient(new ProgressChromeClient(this));
	}

	
	/**
	 * The new thread only posts webView.loadUrl back to the UI thread.
	 */
	public void loadUrlInThread(WebView webView, String url) {
		new LoadUrlThread(this, webView, url).start();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With history, back runs the page's backRewrite() script instead of native back
		// navigation, so the page decides where to go.
		if (keyCode == event.KEYCODE_BACK && webView.canGoBack()) {
			// 交给页面脚本处理返回
			webView.loadUrl("javascript:backRewrite()");
			return true;
		} else if (keyCode == event.KEYCODE_BACK && webView.canGoBack() == false) {
			// 无法回退时询问是否退出
			showExitDialog();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示是否确认退出窗口
	 */
	public void showExitDialog() {

		// The confirm button finishes the activity, and cancel only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(GopayByWap.this);

		builder.setMessage("确认退出");

		builder.setPositiveButton("确定", new ExitDialogListener(
				GopayByWap.this));

		builder.setNegativeButton("取消", new CancelDialogListener(
				GopayByWap.this));

		builder.show();

	}

	/**
	 * 继承 WebViewClient 以供WebView内部调用
	 */
	public class WapViewClient extends WebViewClient {

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {

			
			// Any certificate error aborts the load rather than proceeding.
			handler.cancel();

		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.i("GopayByWap", "Url=" + url);
			// The checks run in this order, so a URL matching both patterns finishes the activity
			// without opening the mail link.
			if (url.contains("mobile/pay/retMerchart")) {// 回调url处理，退出此次交易
				finish();
			} else if (url.contains("http://mobi/outmail?url=")) {// 邮箱URL处理
				// Example: the prefix followed by X leaves just X, which is parsed as the URI for
				// the VIEW intent.
				url = url.replace("http://mobi/outmail?url=", "");
				Log.i("GopayByWap", "newUrl=" + url);
				Intent intent = new Intent();
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(url);
				intent.setData(content_url);
				GopayByWap.this.startActivity(intent);

			} else {
				// Every other URL loads in this same WebView. Returning true below keeps the
				// WebView from navigating by itself a second time.
				view.loadUrl(url);
			}
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public void onLoadResource(WebView view, String url) {
			super.onLoadResource(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

	}

	/**
	 * 建立POST数据
	 * 
	 * @return POST数据
	 */
	private byte[] buildPostData() {

		// The body starts with '&', and each value from authInfo is URL-encoded, except
		// buyerContact, which PayGuofubaoActivity puts in already encoded. A missing key becomes
		// "null".
		StringBuilder sb = new StringBuilder();

		String buyerContact = authInfo.get("buyerContact");// 获取联系方式

		sb.append("&version=").append(encode(authInfo.get("version"))); // 版本号
		sb.append("&charset=").append(encode(authInfo.get("charset"))); // 字符集

		// Language, currency code, transaction IP, repeat flag and buyer name are constants, not
		// read from authInfo.
		sb.append("&language=").append("1"); // 语言种类

		sb.append("&signType=").append(encode(authInfo.get("signType"))); // 签名方式

		sb.append("&tranCode=").append(encode(authInfo.get("tranCode"))); // 交易代码

		sb.append("&merchantID=").append(encode(authInfo.get("merchantID"))); // 商户代码

		sb.append("&merOrderNum=").append(encode(authInfo.get("merOrderNum"))); // 商户订单号

		sb.append("&tranAmt=").append(encode(authInfo.get("tranAmt"))); // 交易金额

		// feeAmt and frontMerUrl are sent empty, giving "&feeAmt=&" in the body.
		sb.append("&feeAmt=").append(""); // 手续费

		sb.append("&currencyType=").append("156"); // 币种

		sb.append("&frontMerUrl=").append(""); // 前台通知地址

		sb.append("&backgroundMerUrl=")
				.append(encode(authInfo.get("backgroundMerUrl"))); // 后台通知地址

		sb.append("&tranDateTime=").append(encode(authInfo.get("tranDateTime"))); // 交易时间

		sb.append("&virCardNoIn=").append(encode(authInfo.get("virCardNoIn"))); // 虚拟卡号

		sb.append("&tranIP=").append("127.0.0.1"); // 交易IP

		sb.append("&isRepeatSubmit=").append("1"); // 重复提交标识

		sb.append("&goodsName=").append(encode(authInfo.get("goodsName"))); // 商品名称

		sb.append("&goodsDetail=").append(encode(authInfo.get("goodsDetail"))); // 商品详细信息

		sb.append("&buyerName=").append("MWAP"); // 购买人姓名

		sb.append("&buyerContact=").append(buyerContact); // 联系方式，调用方已编码(f.a)

		// Here the map keys differ from the field names: merRemark fills merRemark1,
		// mobileSighValue fills merRemark2 and sign_value fills signValue.
		sb.append("&merRemark1=").append(encode(authInfo.get("merRemark"))); // 商户备注信息
		
		sb.append("&merRemark2=").append(
				encode(authInfo.get("mobileSighValue"))); // 手机签名值
		
		sb.append("&signValue=").append(
		encode(authInfo.get("sign_value")));// 签名值
		
		// The encoded body is ASCII, whatever the platform's default charset.
		return sb.toString().getBytes();

	}

	// A form value in UTF-8, as the form body needs it; a missing one stays "null".
	private static String encode(String value) {
		return f.a(String.valueOf(value));
	}

	
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Child views are removed before destroy(), and the WebView must not be used after this.
		webView.removeAllViews();
		webView.destroy();

	}

}
