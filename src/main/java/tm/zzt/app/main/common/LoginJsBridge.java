/*
 * Exposes openLogin to page JavaScript; the call arrives off the UI thread, so the navigation is
 * posted to it.
 */
package tm.zzt.app.main.common;

import android.webkit.JavascriptInterface;

class LoginJsBridge {
	
	final WebviewActivity activity;
	
	LoginJsBridge(WebviewActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * 跳转到登录界面
	 */
	@JavascriptInterface
	public void openLogin(){
		activity.runOnUiThread(new GotoLoginRunnable(this));
	}
	
}
