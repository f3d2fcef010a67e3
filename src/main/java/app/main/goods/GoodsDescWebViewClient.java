/*
 * Drives the loading view of GoodsDescActivity from WebView events. The view is shown when a page
 * starts, and its animation is cleared and the view hidden when the page finishes or fails.
 * Failures with code -2 also replace the content with the webview_404 string under the current
 * title.
 */
package app.main.goods;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tm.zzt.app.R;

class GoodsDescWebViewClient extends WebViewClient {
    final GoodsDescActivity activity;

    GoodsDescWebViewClient(GoodsDescActivity goodsDescActivity) {
        this.activity = goodsDescActivity;
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        this.activity.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        this.activity.loadingView.clearAnimation();
        this.activity.loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        this.activity.loadingView.clearAnimation();
        this.activity.loadingView.setVisibility(View.GONE);
        // -2 is WebViewClient.ERROR_HOST_LOOKUP, meaning the host name could not be resolved.
        // Other error codes only hide the loading view.
        if (i == -2) {
            str2 = this.activity.getString(R.string.webview_404);
            this.activity.showContent(this.activity.titleView.getText().toString(), str2);
        }
    }
}
