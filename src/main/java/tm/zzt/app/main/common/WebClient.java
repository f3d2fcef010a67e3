/*
 * Drives the web screen's loading indicator and turns some page links into native navigation. A
 * page start shows the loading view, and a finish or error hides it. Link taps that contain the
 * cart path, or http links that reduce to host/kind-value, become runnables posted to the
 * activity's UI thread.
 */
package tm.zzt.app.main.common;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 检测跳转到购物车、商品详情、活动等的关键字
 *
 */
class WebClient extends WebViewClient {
	
	final WebviewActivity activity;
	
	WebClient(WebviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		activity.loadingView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadingView.setVisibility(View.GONE);
		activity.loadingView.clearAnimation();
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.loadingView.setVisibility(View.GONE);
		activity.loadingView.clearAnimation();
		// -2 is WebViewClient.ERROR_HOST_LOOKUP; only a failed host lookup swaps the WebView for
		// the no-data view, and other errors leave the WebView shown.
		if(errorCode==-2){
			activity.webView.setVisibility(View.GONE);
			activity.noDataView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops the WebView's own load because native code handles the link; false
		// lets the page load it.
		boolean isCustom=false;
		if(url.contains("cart/getShopCart.htm")){
			//跳转到购物车
			activity.runOnUiThread(new GotoCartRunnable(this));
			isCustom=true;
		}else if(url.contains("http://")){
			//跳转到商品详情
			String path = url.replaceAll(".html", "");
				
			path = path.replaceAll("http://", "");
				
			path = path.replaceAll("/mobile", "");
			String[] parts = path.split("/");
			// A path with any other number of segments is loaded by the WebView.
			if (parts.length == 2) {
				String p=parts[1];
				String[] data=p.split("-");
				if (data.length == 2) {
					// List links are left for the WebView to load as normal pages.
					if (data[0].equalsIgnoreCase("list")) {
						isCustom=false;
					}else if(data[0].equalsIgnoreCase("exemption")||data[0].equalsIgnoreCase("detail")){
						//跳转到商品详情
						activity.runOnUiThread(new GotoGoodsByIdRunnable(this, data));
						isCustom=true;
					}else if(data[0].equalsIgnoreCase("burst")){
						//跳转到活动详情
						activity.runOnUiThread(new GotoGoodsByActivityRunnable(this, data));
						isCustom=true;
					}else{
						isCustom=super.shouldOverrideUrlLoading(view, url);
					}
				} else {
					isCustom=super.shouldOverrideUrlLoading(view, url);
				}
			}else{
				isCustom=false;
			}
		}else{
			isCustom=super.shouldOverrideUrlLoading(view, url);
		}
			
		return isCustom;
	}
	
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return super.shouldInterceptRequest(view, url);
	}
}
