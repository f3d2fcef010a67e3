/*
 * Shows one message's web content. It reads "url" and "title" from the launching intent's extras,
 * sets the title, starts the loading animation and loads the url into a JavaScript-enabled
 * WebView. DetailWebViewClient then hides the loading view, and on a failed host lookup swaps in
 * the no-data view. JsAlertChromeClient answers alerts, and DetailBackListener closes the screen.
 */
package com.jalrotro.mine.notificationmessage;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;

import tm.zzt.app.R;

public class UserMessageDetailActivity extends IDLActivity{

	WebView webView;
	View loadingView;
	private TextView titleView;
	 private String url;
	 View noDataView = null;
	@Override
	protected int getLayoutResId() {
		return R.layout.user_message_detail_layout;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void postOnCreate() {
		findViewById(R.id.backBtn).setOnClickListener(new DetailBackListener(this));
		noDataView = findViewById(R.id.rl_layout_no_data);
		webView = (WebView)findViewById(R.id.webView);
		loadingView = findViewById(R.id.loadingImage);
		// The animation drawable is set as the background and started before the load, so it runs
		// until DetailWebViewClient hides the view.
		loadingView.setBackgroundResource(R.drawable.load_animation);
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getBackground();
		animationDrawable.start();
		titleView = (TextView)findViewById(R.id.title);
		Intent intent = getIntent();
		// The launching intent must carry extras; if getExtras returns null, the next line throws.
		Bundle params = intent.getExtras();
		url = params.getString("url");
		titleView.setText(params.getString("title"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webView.removeJavascriptInterface("searchBoxJavaBredge_");
        webView.setVisibility(View.VISIBLE);
		webView.setWebChromeClient(new JsAlertChromeClient());
        webView.setWebViewClient(new DetailWebViewClient(this));//重写webview控制
        webView.requestFocusFromTouch();

        webView.loadUrl(url);
	}

	@Override
	protected void preOnCreate() {
	}

	@Override
	protected String getActivityName() {
		return "信息详情";
	}
	
	

	 // 处理javascript的alert信息
    final class JsAlertChromeClient extends WebChromeClient {
    	/**
    	 * Confirms every JavaScript alert at once and returns true, so the page continues without
    	 * any alert dialog being shown.
    	 */
    	@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			result.confirm();
			return true;
		}
    }
}
