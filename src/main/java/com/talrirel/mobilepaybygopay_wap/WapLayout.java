/*
 * Builds the screen in code: a horizontal progress bar 8 pixels tall across the top and a WebView
 * filling the space below it. Both are handed to the activity through getters.
 */
package com.talrirel.mobilepaybygopay_wap;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

public class WapLayout extends RelativeLayout {

	private WebView webView;
	private ProgressBar progressBar;

	public WapLayout(Context context) {
		super(context);
		this.initViews(context);
	}

	/**
	 * 初始化
	 */
	public void initViews(Context context) {
		LayoutParams layoutParam = new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		this.setLayoutParams(layoutParam);

		progressBar = new ProgressBar(context,null, android.R.attr.progressBarStyleHorizontal);
		RelativeLayout.LayoutParams progressBarParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 8);
		// Id 1 is the anchor for the WebView's BELOW rule below, so the two values must stay
		// equal.
		progressBar.setId(1);
	    this.addView(progressBar, progressBarParam);

		webView = new WebView(context);
		RelativeLayout.LayoutParams webViewParam = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		webViewParam.addRule(RelativeLayout.BELOW, 1);// webView below progress
		this.addView(webView, webViewParam);

	}

	/**
	 * Get WebView
	 */
	public WebView getWebView() {
		return webView;
	}

	public ProgressBar getProgressBar(){
		return progressBar;
	}

}
