/*
 * Receives the return reason picked in a selector dialog. The reason's name goes into the reason
 * view and its id becomes the activity's selected reason; cancelling changes nothing.
 */
package tm.zzt.app.main.returngoods;

import tm.zzt.app.domain.Data;
import tm.zzt.app.main.common.selector.DataSelectorDialog;

class SelectItemCallback implements DataSelectorDialog.OnDataSelectedListener {

	final ReturnGoodsApplyActivity activity;

	SelectItemCallback(ReturnGoodsApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDataSelected(Data data) {
		this.activity.returnReasonView.setText(data.getName());
		this.activity.selectedReason = data.getId();
	}

	@Override
	public void onCancel() {

	}
}
