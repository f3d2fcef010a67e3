package com.jalrotro.mine.notificationmessage;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the loading image while a pushed page loads and swaps in the no-data layout when the host
 * cannot be reached.
 */
class HTML5WebViewClient extends WebViewClient {

    final HTML5Activity activity;

    HTML5WebViewClient(HTML5Activity activity) {
        this.activity = activity;
    }

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.loadingImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadingImage.setVisibility(View.GONE);
		activity.loadingImage.clearAnimation();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.loadingImage.setVisibility(View.GONE);
		activity.loadingImage.clearAnimation();
		// Only a host lookup failure swaps in the no-data layout; other errors keep the WebView.
		if (errorCode == ERROR_HOST_LOOKUP) {
			activity.webView.setVisibility(View.GONE);
			activity.noDataLayout.setVisibility(View.VISIBLE);
		}
	}
}
