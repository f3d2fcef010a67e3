/*
 * Last step of the region picker. It lists regions for the province and city passed in its extras.
 * When one is chosen, it broadcasts the whole selection as a "RegionSelect" event. It then closes
 * itself and, by events, the city and province screens.
 */
package tm.zzt.app.main.common;

import android.os.Bundle;
import android.widget.TextView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;

import tm.zzt.app.R;
import tm.zzt.app.domain.Region;
import app.main.common.controller.RegionPickerController;

public class RegionDistrictActivity extends IDLActivity implements RegionPickerController.OnRegionSelectedListener{

	RegionPickerController controller;

	String provinceCode;
	String provinceName;
	String cityCode;
	String cityName;

	@Override
	protected int getLayoutResId() {
		return R.layout.common_region_list;
	}	
	@Override
	protected void postOnCreate() {
		findViewById(R.id.backBtn).setOnClickListener(
				new RegionDistrictCloseListener(this));
		((TextView)findViewById(R.id.title)).setText("选择区县");

		// Needs all four extras from the city screen; missing extras make getExtras null and this
		// code throws.
		Bundle bundle = getIntent().getExtras();
		provinceCode = bundle.getString("provinceCode");
		provinceName = bundle.getString("provinceName");
		cityCode = bundle.getString("cityCode");
		cityName = bundle.getString("cityName");

		controller = new RegionPickerController(this, provinceCode, cityCode,
				this);		
		controller.loadRegions();
	}
	/**
	 * Registers no observer: this screen closes itself in onRegionSelected.
	 */
	@Override
	protected void preOnCreate() {
	}	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.controller.detach();
	}

	@Override
	protected String getActivityName() {
		return "选择区县";
	}

	@Override
	public void onRegionSelected(Region region) {
		
		// Observers read this fixed order: province code and name, city code and name, district
		// code and name.
		Object[] params = new Object[]{provinceCode,provinceName,cityCode,cityName,region.getCode(),region.getName()};
		IDLApplication.getInstance().getEventCenter().dispatch("RegionSelect", params);

		if (!isFinishing()) {
			finish();
		}

		// Each of the two earlier screens finishes on its own event id.
		IDLApplication.getInstance().getEventCenter().dispatch("CloseCommonCity");
		IDLApplication.getInstance().getEventCenter().dispatch("CloseCommonProvince");
	}
}
