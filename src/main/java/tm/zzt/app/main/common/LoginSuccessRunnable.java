/*
 * Gives the page the session token by calling its loginSuccess JavaScript function with the text
 * android,<token>; the log line masks the token.
 */
package tm.zzt.app.main.common;

import android.util.Log;

import com.mitenia.session.Session;

class LoginSuccessRunnable implements Runnable {

	final WebviewActivity activity;

	LoginSuccessRunnable(WebviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		String jsonText="android,"+Session.getInstance().getToken();
		Log.e("info", "jsonText==android,***");
		activity.webView.loadUrl("javascript:loginSuccess('"+jsonText+"')");
	}

}
