/*
 * First step of the region picker. It lists regions through RegionPickerController with no parent
 * codes, and when one is chosen it opens RegionCityActivity with its code and name. It stays open
 * underneath the later steps until RegionDistrictActivity dispatches "CloseCommonProvince".
 */
package tm.zzt.app.main.common;

import android.os.Bundle;
import android.widget.TextView;

import com.mitenia.framework.EventCenter;
import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;

import tm.zzt.app.R;
import tm.zzt.app.domain.Region;
import app.main.common.controller.RegionPickerController;

public class RegionProvinceActivity extends IDLActivity implements EventCenter.EventObserver, RegionPickerController.OnRegionSelectedListener {

	RegionPickerController controller;

	@Override
	protected int getLayoutResId() {
		return R.layout.common_region_list;
	}	
	@Override
	protected void postOnCreate() {
		findViewById(R.id.backBtn).setOnClickListener(
				new RegionProvinceCloseListener(this));
		((TextView)findViewById(R.id.title)).setText("选择省份");
		controller = new RegionPickerController(this, null, null,
				this);
		controller.loadRegions();
	}
	@Override
	protected void preOnCreate() {
		// Added before the layout is built and removed in onDestroy, so the event center stops
		// calling this screen once it is destroyed.
		IDLApplication.getInstance().getEventCenter().addObserver("CloseCommonProvince", this);
		
	}	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.controller.detach();
		IDLApplication.getInstance().getEventCenter().removeObserver("CloseCommonProvince", this);
	}

	@Override
	protected String getActivityName() {
		return "选择省份";
	}

	@Override
	public void onRegionSelected(Region region) {

		Bundle bundle = new Bundle();
		// Only the province values go forward; the city screen adds its own city code and name to
		// them.
		bundle.putString("provinceCode", region.getCode());
		bundle.putString("provinceName", region.getName());
		gotoActivity(RegionCityActivity.class, bundle);
	}

	@Override
	public void onEvent(String eventId, Object... params) {
		// Skips the call when the screen is already finishing.
		if ("CloseCommonProvince".equals(eventId) && !isFinishing()) {
			finish();
		}
	}

}
