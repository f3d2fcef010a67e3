/*
 * Shows the packages of one order. Each row labels its package by position, fills the memo field
 * with the package comment and lists the package's OrderItems through OrderItemView, with
 * one-pixel dividers between items.
 */
package tm.zzt.app.main.order.orderlist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mitenia.framework.DataSourceAdapter;

import tm.zzt.app.R;
import tm.zzt.app.domain.GoodsPackage;
import tm.zzt.app.domain.OrderItem;
import tm.zzt.app.main.order.orderview.OrderItemView;

public class OrderPackageAdapter extends DataSourceAdapter {
	
	Activity activity;

	public OrderPackageAdapter(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public int getLayoutResId(int position) {
		return R.layout.order_package_list_cell_item;
	}

	@Override
	protected int getDataTag(int position) {
		return 0;
	}
	
	@Override
	public void refreshConvertViewWithData(int position, View convertView,
			Object data) {
		
		if (data == null)
			return;
		GoodsPackage gp = (GoodsPackage) data;
		
		//包裹编号
		TextView packageIdTxt = (TextView) convertView
				.findViewById(R.id.packageName);
		// Labels are one-based, so position 0 shows package number 1.
		packageIdTxt.setText(" 包裹" + (position+1) );
		
		//包裹备注
		EditText memoTxt = (EditText) convertView
				.findViewById(R.id.memo);
		// A null comment becomes empty text, so a reused row does not keep another package's memo.
		memoTxt.setText(gp.getComment()==null?"":gp.getComment());
		
		//包裹详情
		ViewGroup detailView = (ViewGroup) convertView.findViewById(R.id.detail);
		
		// Each OrderItemView appends itself to detailView, so the area must be cleared first or
		// items would pile up on every rebind.
		detailView.removeAllViews();
		
		int cnt = 0;
		for(OrderItem item : gp.getOrderItems()){
			// The constructor inflates and attaches the item layout, and setData then fills it.
			new OrderItemView(activity, detailView).setData(item);
			// A package with n items gets n-1 dividers. With two items, only the item at cnt 0 is
			// followed by a line.
			if(cnt != gp.getOrderItems().size() - 1){
				View listItemLine = new View(activity);
				listItemLine.setLayoutParams(
						new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1) );
				listItemLine.setBackgroundResource(R.color.cell_line);
				detailView.addView(listItemLine);
			}
			cnt ++;
		}
		detailView.requestLayout();
		
	}

	@Override
	public int getCount() {
		return super.getCount();
	}

	@Override
	public int getDataIndex(int position) {
		return position;
	}

}
