/*
 * On pages where isGroupBuy is true, it steps back through WebView history and finishes when none
 * remains; on other pages it finishes at once.
 */
package tm.zzt.app.main.common;

import android.view.View;

class WebviewBackListener implements View.OnClickListener {

	final WebviewActivity activity;

	WebviewBackListener(WebviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.isGroupBuy(activity.url)){
			if(activity.webView!=null&&activity.webView.canGoBack()){
				activity.webView.goBack();
			}else{
				activity.finish();
			}
		}else{
			activity.finish();
		}
	}

}
