/*
 * Drives the detail screen's loading view from WebView page events: it is shown when a page starts
 * and hidden when the page finishes or fails. A failed host lookup also hides the WebView and
 * shows the no-data view. URL loading and request interception are left to the default
 * WebViewClient behavior.
 */
package com.jalrotro.mine.notificationmessage;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {

    final UserMessageDetailActivity activity;

    DetailWebViewClient(UserMessageDetailActivity activity) {
        this.activity = activity;
    }
    @Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.loadingView.setVisibility(View.VISIBLE);
	}
    
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadingView.setVisibility(View.GONE);
		activity.loadingView.clearAnimation();
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
        activity.loadingView.setVisibility(View.GONE);
        activity.loadingView.clearAnimation();
		// Only a failed host lookup swaps the WebView for the no-data view; any other error code
		// just hides the loading view and leaves the WebView as it is.
		if(errorCode== ERROR_HOST_LOOKUP){
        	activity.webView.setVisibility(View.GONE);
        	activity.noDataView.setVisibility(View.VISIBLE);
        }
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);        
	}
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return super.shouldInterceptRequest(view, url);		
	}

}
