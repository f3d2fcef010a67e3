/*
 * Applies a successful query on the UI thread: it records the requested range on the screen, loads
 * the list into the adapter and shows either the list or the no-data view.
 */
package tm.zzt.app.main.advance;

import android.view.View;

import java.util.List;

class UpdateListRunnable implements Runnable {
	final SpecialSellingQueryCallback owner;
	final List list;

	UpdateListRunnable(SpecialSellingQueryCallback owner, List list) {
		this.owner = owner;
		this.list = list;
	}

	@Override
	public void run() {
		owner.fragment.startDate = owner.startDate;
		owner.fragment.endDate = owner.endDate;
		// This must run before the count check below so that the check sees the new items.
		owner.fragment.adapter.setData(list);

		//隐藏错误图层
		owner.fragment.errorView.setVisibility(View.GONE);
		
		//如果数据为0　就显示无数据图层
		if (owner.fragment.adapter.getCount() <= 0) {
			owner.fragment.noDataView.setVisibility(View.VISIBLE);
			owner.fragment.listView.setVisibility(View.GONE);
		} else {
			owner.fragment.noDataView.setVisibility(View.GONE);
			owner.fragment.listView.setVisibility(View.VISIBLE);
		}
		owner.fragment.finishLoading();
		owner.fragment.adapter.notifyDataSetChanged();
	}
}
