package com.talrirel.mobilepaybygopay_wap;

import android.webkit.WebView;

/**
 * Loads a URL into the given WebView from a new thread.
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

		webView.loadUrl(url);

	}
}
