/*
 * Second step of a province, city and district picker. It reads the province code and name from
 * its extras and lists that province's regions through RegionPickerController. When a region is
 * picked, it passes all four values on to RegionDistrictActivity. It listens for
 * "CloseCommonCity", so the district screen can close it once a district is chosen.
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

public class RegionCityActivity extends IDLActivity implements
		EventCenter.EventObserver, RegionPickerController.OnRegionSelectedListener {

	RegionPickerController controller;

	String provinceCode;
	String provinceName;

	

	@Override
	protected int getLayoutResId() {
		return R.layout.common_region_list;
	}
	@Override
	protected void postOnCreate(){
		findViewById(R.id.backBtn).setOnClickListener(
				new RegionCityCloseListener(this));
		((TextView)findViewById(R.id.title)).setText("选择城市");

		Bundle bundle = getIntent().getExtras();
		// Extras from the province screen are required; without them the bundle is null and this
		// line throws.
		provinceCode = bundle.getString("provinceCode");
		provinceName = bundle.getString("provinceName");

		// Giving the province code with no city code is what sets this screen apart from the
		// province and district screens.
		controller = new RegionPickerController(this, provinceCode, null,
				this);
		controller.loadRegions();
	}

	@Override
	protected void preOnCreate() {

		// Added before the layout is built and removed in onDestroy, so the event center stops
		// calling this screen once it is destroyed.
		IDLApplication.getInstance().getEventCenter().addObserver("CloseCommonCity", this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.controller.detach();
		IDLApplication.getInstance().getEventCenter().removeObserver("CloseCommonCity", this);
	}

	@Override
	protected String getActivityName() {
		return "选择城市";
	}

	@Override
	public void onRegionSelected(Region region) {
		Bundle bundle = new Bundle();
		bundle.putString("provinceCode", provinceCode);
		bundle.putString("provinceName", provinceName);
		bundle.putString("cityCode", region.getCode());
		bundle.putString("cityName", region.getName());

		gotoActivity(RegionDistrictActivity.class, bundle);
	}

	@Override
	public void onEvent(String eventId, Object... params) {
		// Skips screens that are already finishing.
		if ("CloseCommonCity".equals(eventId) && !isFinishing()) {
			finish();
		}
	}
}
