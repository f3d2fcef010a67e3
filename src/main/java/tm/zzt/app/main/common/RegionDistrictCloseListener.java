/*
 * A click listener that finishes the district activity it was built with.
 */
package tm.zzt.app.main.common;

import android.view.View;

class RegionDistrictCloseListener implements View.OnClickListener {

	final RegionDistrictActivity activity;

	RegionDistrictCloseListener(RegionDistrictActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
