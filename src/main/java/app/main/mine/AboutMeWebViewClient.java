/*
 * WebView callbacks that drive the fragment's loading view: it is made visible when a page starts,
 * and hidden with its animation cleared when a page finishes or an error is reported.
 */
package app.main.mine;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mitenia.util.LogUtil;

import tm.zzt.app.R;

class AboutMeWebViewClient extends WebViewClient {

	@Override
	public void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		this.fragment.loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		this.fragment.loadingView.setVisibility(View.GONE);
		this.fragment.loadingView.clearAnimation();
	}

	@Override
	public void onReceivedError(final WebView view, final int errorCode,
			final String description, final String failingUrl) {
		LogUtil.debug("errorCode==" + errorCode);
		super.onReceivedError(view, errorCode, description, failingUrl);

		this.fragment.loadingView.setVisibility(View.GONE);
		this.fragment.loadingView.clearAnimation();
		// The value -2 is WebViewClient.ERROR_HOST_LOOKUP; only for that code is the webview_404
		// string loaded through the fragment's loadUrl with an empty first argument, while other
		// errors just hide the loading view.
		if (errorCode == -2) {//网络错误
			String pagePath = "";

			//没有网络时加载默认页面
			pagePath = this.fragment.getString(R.string.webview_404);
			this.fragment.loadUrl("", pagePath);
		}
	}

	AboutMeWebViewClient(final AboutMeFragment fragment) {
		super();
		this.fragment = fragment;

	}

	final AboutMeFragment fragment;

}
