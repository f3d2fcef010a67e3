package app.main.order;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tm.zzt.app.R;

class OrderPaymentWebViewClient extends WebViewClient {

	final OrderPaymentActivity activity;

	OrderPaymentWebViewClient(OrderPaymentActivity activity) {
		this.activity=activity;
	}

	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	public void onPageStarted(WebView view, String url, Bitmap bitmap) {
		activity.loadingView.setVisibility(View.VISIBLE);
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if(activity.loadingDone){
            // Until loadingDone is set, finished pages are only shown and never routed.
            activity.handler.postDelayed(new OrderPaymentWebResultRunnable(this, url), 1);
		}
		activity.loadingView.setVisibility(View.GONE);
		activity.loadingView.clearAnimation();
	}

	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		if (!failingUrl.startsWith("zt://")) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
		activity.loadingView.setVisibility(View.GONE);
		activity.loadingView.clearAnimation();
		// -2 is WebViewClient.ERROR_HOST_LOOKUP; the page is replaced with the bundled webview_404
		// html.
		if (errorCode == -2) {
			String html = activity.getString(R.string.webview_404);
			activity.loadPage("", html);
		}
		if (failingUrl.startsWith("zt://")) {
			view.setVisibility(View.GONE);
			activity.loadingDone=true;
		}
	}

	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("zt://")) {
			view.setVisibility(View.GONE);
			activity.loadingDone=true;
			return false;
		}
		return false;
	}

}
