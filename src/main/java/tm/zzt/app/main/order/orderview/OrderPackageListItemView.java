/*
 * Builds one package cell of an order list: the constructor inflates a layout into the given
 * parent, and setData fills it with the package's memo, a numbered title and one OrderItemView per
 * item, separated by 1-pixel lines. Edits to the memo are reported through PackageCommentWatcher.
 */
package tm.zzt.app.main.order.orderview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import tm.zzt.app.R;
import tm.zzt.app.domain.GoodsPackage;
import tm.zzt.app.domain.OrderItem;

public class OrderPackageListItemView extends LinearLayout {

	private Activity activity;
	private ViewGroup parentContainer;
	View rootView;
	private TextView packageNameView;
	ViewGroup detailContainer;
	TextView memoView;
	/**
	 * Used as the number in the title text; index 2 makes the title end in 2.
	 */
	int index;

	public OrderPackageListItemView(Activity activity, ViewGroup parentContainer, int index) {
		super(activity);
		this.activity = activity;
		this.parentContainer = parentContainer;
		this.index = index;
		initViews();
	}

	void initViews() {
		// The layout is inflated without a parent and then added to parentContainer, not to this
		// LinearLayout itself.
		rootView = LayoutInflater.from(activity).inflate(R.layout.order_package_list_cell_item, null);
		parentContainer.addView(rootView);

		packageNameView = (TextView) rootView.findViewById(R.id.packageName);
		memoView = (TextView) rootView.findViewById(R.id.memo);
		detailContainer = (ViewGroup) rootView.findViewById(R.id.detail);
	}

	public void setData(final GoodsPackage gp) {
		memoView.setText(gp.getComment());
		// Each setData call adds another watcher; the text is set first, so this call's own
		// setText does not fire the new one.
		memoView.addTextChangedListener(new PackageCommentWatcher(this, gp));

		packageNameView.setText(" 子订单" + index);

		detailContainer.removeAllViews();

		int i = 0;
		for (OrderItem item : gp.getOrderItems()) {
			OrderItemView view = new OrderItemView(activity, detailContainer);
			view.setViewServiceItemFlag(false);
			view.setData(item);
			// A line goes after every item but the last; three items give two lines.
			if (i != gp.getOrderItems().size() - 1) {
				View line = new View(activity);
				line.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
				line.setBackgroundResource(R.color.cell_line);
				detailContainer.addView(line);
			}
			i++;
		}
	}
}
