/*
 * A click listener that finishes the city activity it was built with.
 */
package tm.zzt.app.main.common;

import android.view.View;

class RegionCityCloseListener implements View.OnClickListener {

	final RegionCityActivity activity;

	RegionCityCloseListener(RegionCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
