/*
 * Receives the quantity picked in a selector dialog and shows its name in the quantity view. Only
 * the text changes, no id is stored, and cancelling does nothing.
 */
package tm.zzt.app.main.returngoods;

import tm.zzt.app.domain.Data;
import tm.zzt.app.main.common.selector.DataSelectorDialog;

class SelectNameCallback implements DataSelectorDialog.OnDataSelectedListener {

	final ReturnGoodsApplyActivity activity;

	SelectNameCallback(ReturnGoodsApplyActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onDataSelected(Data data) {
		this.activity.returnQuantityView.setText(data.getName());
	}

	@Override
	public void onCancel() {

	}
}
