/*
 * WebView callbacks for ScoreUseActivity: the loading image shows while a page loads and hides
 * when it finishes or fails, a host lookup error swaps the web view for the no-data layout, and
 * link taps are routed to native screens by URL.
 */
package app.main.mine;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ScoreUseWebViewClient extends WebViewClient {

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
		// -2 is WebViewClient.ERROR_HOST_LOOKUP; any other error only hides the loading image.
		if (errorCode == -2) {
			this.activity.webView.setVisibility(View.GONE);
			this.activity.noDataLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {

		boolean was = true;
		// URLs holding the modify-account path open UserBaseInfoActivity and those holding the
		// exchange path open ScoreExchangeActivity, both returning true so the WebView does not
		// load them; any other URL finishes the activity and returns the default decision.
		if (url.contains("auth/tomodifyacc.htm")) {
			this.activity.gotoActivity(UserBaseInfoActivity.class);
		} else if (url.contains("auth/exchangerabbitpoint.htm")) {
			this.activity.gotoActivity(ScoreExchangeActivity.class);
		} else {
			this.activity.finish();
			was = super.shouldOverrideUrlLoading(view, url);
		}

		return was;

	}

	ScoreUseWebViewClient(final ScoreUseActivity activity) {
		super();
		this.activity = activity;

	}

	final ScoreUseActivity activity;

}
