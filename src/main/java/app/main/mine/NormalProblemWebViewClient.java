/*
 * Drives the activity's loadingImage from WebView callbacks: onPageStarted shows it, and
 * onPageFinished or onReceivedError stops its animation and hides it. The activity is reached
 * through the field set by the constructor, so loadingImage must exist before the first load, and
 * the fallback goes through loadPage.
 */
package app.main.mine;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tm.zzt.app.R;

/**
 * Shows the loading image while the common-problems page loads and shows the built-in fallback
 * page when the host cannot be reached.
 */
class NormalProblemWebViewClient extends WebViewClient {

	@Override
	public void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		this.activity.loadingImage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		this.activity.loadingImage.clearAnimation();
		this.activity.loadingImage.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		this.activity.loadingImage.clearAnimation();
		this.activity.loadingImage.setVisibility(View.GONE);
		if (errorCode == -2) {
			// -2 is WebViewClient.ERROR_HOST_LOOKUP; with any other error code the image is hidden
			// and no fallback text is loaded.
			this.activity.loadPage("", this.activity.getString(R.string.webview_404));
		}
	}

	NormalProblemWebViewClient(final NormalProblemActivity activity) {
		super();
		this.activity = activity;
	}

	final NormalProblemActivity activity;
}
