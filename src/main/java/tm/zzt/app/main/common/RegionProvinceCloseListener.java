/*
 * A click listener that finishes the province activity it was built with.
 */
package tm.zzt.app.main.common;

import android.view.View;

class RegionProvinceCloseListener implements View.OnClickListener {

	final RegionProvinceActivity activity;

	RegionProvinceCloseListener(RegionProvinceActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
