/*
 * A click listener that runs the owning activity's share method.
 */
package tm.zzt.app.main.common;

import android.view.View;

class WebviewCloseListener implements View.OnClickListener {

	final WebviewActivity activity;

	WebviewCloseListener(WebviewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.share();
	}

}
