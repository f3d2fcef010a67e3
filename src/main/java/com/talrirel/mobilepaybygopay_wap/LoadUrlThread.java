package com.talrirel.mobilepaybygopay_wap;

import android.webkit.WebView;

/**
 * Started as a new thread; the WebView's load itself is posted to the UI thread, where WebView
 * calls belong.
 */
class LoadUrlThread extends Thread {
	
	final GopayByWap activity;

	final WebView webView;

	final String url;

	LoadUrlThread(GopayByWap act, WebView webView, String url) {
		super();
		this.activity = act;
		this.webView = webView;
		this.url = url;
	}

	@Override
	public void run() {

		activity.runOnUiThread(new Runnable() {
			public void run() {
				webView.loadUrl(url);
			}
		});

	}
}
