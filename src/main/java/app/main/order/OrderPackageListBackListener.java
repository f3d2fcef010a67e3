/*
 * The back button handler for the package list screen: any click finishes the activity.
 */
package app.main.order;

import android.view.View;

class OrderPackageListBackListener implements View.OnClickListener {

	final OrderPackageListActivity activity;

	OrderPackageListBackListener(OrderPackageListActivity activity) {
		this.activity=activity;
	}

	public void onClick(View v) {
		activity.finish();
	}

}
