/*
 * Applies a category list to the fragment reached through CategoryCallback. The error view is
 * always hidden, and only a non-empty list replaces categories and hides the no-data view.
 */
package app.main.goods;

import android.view.View;

import java.util.List;

class UpdateGoodsRunnable implements Runnable {

	final CategoryCallback owner;
	final List items;

	UpdateGoodsRunnable(CategoryCallback owner, List goods) {
		this.owner = owner;
		this.items = goods;
	}

	@Override
	public void run() {
		this.owner.fragment.errDataView.setVisibility(View.GONE);
		if (items != null && !items.isEmpty()) {
			this.owner.fragment.categories = items;
			this.owner.fragment.noDataView.setVisibility(View.GONE);
		}
	}
}
