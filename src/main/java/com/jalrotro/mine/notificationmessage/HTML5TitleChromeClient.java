/*
 * Copies each page title the WebView reports into the HTML5 screen's title view, so the header
 * follows the page being shown.
 */
package com.jalrotro.mine.notificationmessage;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class HTML5TitleChromeClient extends WebChromeClient {

    final HTML5Activity activity;

    HTML5TitleChromeClient(HTML5Activity activity) {
        this.activity = activity;
    }

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
        activity.titleView.setText(title);
	}
}
