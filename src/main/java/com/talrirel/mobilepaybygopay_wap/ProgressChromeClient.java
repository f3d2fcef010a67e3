/*
 * Drives the activity's progress bar from WebView load progress: it is shown at 0, set to each
 * reported value, and hidden from 90 on.
 */
package com.talrirel.mobilepaybygopay_wap;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient{
	final GopayByWap activity;


	ProgressChromeClient(GopayByWap act) {
		super();
		this.activity = act;
	}
	

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 0) {// 开始加载
			activity.progressBar.setVisibility(View.VISIBLE);
		}

		activity.progressBar.postInvalidate();
		activity.progressBar.setProgress(newProgress);
		// For example, a report of 95 sets the bar to 95 and then hides it before the load
		// completes.
		if (newProgress >= 90) {
			activity.progressBar.setVisibility(View.GONE);

		}
	}

}
