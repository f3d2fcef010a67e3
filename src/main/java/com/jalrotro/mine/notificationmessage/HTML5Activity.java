/*
 * Shows a pushed web page. After the base activity inflates html5_activity, postOnCreate wires the
 * back button, starts the loading animation, takes the page URL from the launching intent and
 * hands it to loadPage, which configures the WebView and loads it.
 */
package com.jalrotro.mine.notificationmessage;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;

import tm.zzt.app.R;

public class HTML5Activity extends IDLActivity {

	WebView webView;
	View loadingImage;
	View noDataLayout = null;
	TextView titleView;
	String title, params = null;
	private boolean fromPush = false;

	@Override
	protected int getLayoutResId() {
		return R.layout.html5_activity;
	}

	@Override
	protected String getActivityName() {
		return null;
	}

	@Override
	protected void preOnCreate() {

	}



	@Override
	protected void postOnCreate() {
		noDataLayout = findViewById(R.id.rl_layout_no_data);

		View backButton = findViewById(R.id.backBtn);
		backButton.setOnClickListener(new HTML5BackListener(this));

		noDataLayout = findViewById(R.id.rl_layout_no_data);
		webView = (WebView) findViewById(R.id.webView);
		titleView = (TextView) findViewById(R.id.title);

		loadingImage = (ImageView) findViewById(R.id.loadingImage);
		// The animation list is set as the background first, so getBackground returns it as an
		// AnimationDrawable that start can run.
		loadingImage.setBackgroundResource(R.drawable.load_animation);
		AnimationDrawable anim = (AnimationDrawable) loadingImage
				.getBackground();
		anim.start();

		// The URL is taken only from a launch that carries push=true and a non-empty params extra;
		// otherwise params keeps its null.
		fromPush = getIntent().getBooleanExtra("push", false);
		if (fromPush) {
			String url = this.getIntent().getStringExtra("params");
			if (url != null && !"".equals(url)) {
				params = url;
			}
		}

		// 标题
		HTML5TitleChromeClient titleChromeClient = new HTML5TitleChromeClient(
				this);
		// The chrome client is installed before loadPage, so it already receives callbacks for the
		// first page.
		webView.setWebChromeClient(titleChromeClient);

		String title = "示例商城";

		String url = this.params;

		this.loadPage(title, url);
	}



	@SuppressLint("SetJavaScriptEnabled")
	private void loadPage(String title, String url) {
		webView.setVisibility(View.VISIBLE);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		webSettings.setUseWideViewPort(true);
		// Settings and the client are applied before loadUrl so they take effect for this load;
		// JavaScript is enabled, which is what the SuppressLint annotation acknowledges.
		webView.setWebViewClient(new HTML5WebViewClient(this));

		webView.loadUrl(url);
	}

}
