/*
 * WebView client for NormalGoodsActivity that keeps navigation out of the embedded view. Each URL
 * the page tries to load is opened in WebviewActivity, passed in a bundle under "url". It also
 * scrolls the view to a vertical offset of minus its height, for example -600 for a 600-pixel
 * view, both when a page starts and when it finishes.
 */
package app.main.goods;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tm.zzt.app.main.common.WebviewActivity;

class NormalGoodsWebViewClient extends WebViewClient {
    final NormalGoodsActivity activity;

    NormalGoodsWebViewClient(NormalGoodsActivity normalGoodsActivity) {
        this.activity = normalGoodsActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        Bundle bundle = new Bundle();
        bundle.putString("url", str);
        this.activity.gotoActivity(WebviewActivity.class, bundle);
        // Returning true tells WebView the URL was handled, so the embedded view does not load it
        // itself.
        return true;
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        webView.scrollTo(0, -webView.getHeight());
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        webView.scrollTo(0, -webView.getHeight());
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
    }
}
