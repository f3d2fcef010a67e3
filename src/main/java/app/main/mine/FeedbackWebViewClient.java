/*
 * Drives the loading view of a FeedbackFragment from WebView callbacks: onPageStarted shows it,
 * and onPageFinished or onReceivedError hides it and stops its animation. The fragment is reached
 * through the field set by the constructor, so its loadingView must exist before the first load
 * starts.
 */
package app.main.mine;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tm.zzt.app.R;

/**
 * Shows the activity's loading view while the customer service page loads and shows the built-in
 * fallback page when the host cannot be reached.
 */
class FeedbackWebViewClient extends WebViewClient {

	@Override
	public void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		this.activity.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		this.activity.loadingView.setVisibility(View.GONE);
		this.activity.loadingView.clearAnimation();
	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		this.activity.loadingView.setVisibility(View.GONE);
		this.activity.loadingView.clearAnimation();
		// -2 is WebViewClient.ERROR_HOST_LOOKUP; for every other error code only the loading view
		// is hidden and no fallback text is loaded.
		if (errorCode == -2) {
			this.activity.loadUrl("", this.activity.getString(R.string.webview_404));
		}
	}

	FeedbackWebViewClient(final FeedbackFragment activity) {
		super();
		this.activity = activity;
	}

	final FeedbackFragment activity;
}
