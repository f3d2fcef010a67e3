/*
 * Runs on the UI thread to put the filtered region list into the data source, refresh the list
 * adapter, and then end the refresh state.
 */
package app.main.common.controller;

import java.util.List;

class RegionListUpdater implements Runnable {
	final RegionPickerController picker;
	final List regions;

	RegionListUpdater(RegionPickerController picker, List regions) {
		this.picker = picker;
		this.regions = regions;
	}

	@Override
	public void run() {
		picker.dataSource.setRegions(regions);
		picker.adapter.notifyDataSetChanged();
		picker.onLoadFinished();
	}
}
