/*
 * Builds each order row from its date, order id and a detail area filled by OrderPackageView. An
 * order whose status equals the PayStatus.PAYED code gets one mode-1 view per GoodsPackage, with
 * one-pixel dividers between them. Any other status gets a single mode-0 view bound to the whole
 * order. The detail area is emptied before each fill, so a row keeps no views from an earlier
 * bind.
 */
package tm.zzt.app.main.order.orderlist;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitenia.framework.DataSourceAdapter;
import com.mitenia.util.StringUtils;

import tm.zzt.app.R;
import tm.zzt.app.domain.GoodsPackage;
import tm.zzt.app.domain.Order;
import app.enums.PayStatus;
import tm.zzt.app.main.order.orderview.OrderPackageView;

public class OrderListAdapter extends DataSourceAdapter {
	
	Activity activity;

	public OrderListAdapter(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public int getLayoutResId(int position) {
		return R.layout.order_list_cell_item;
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
		Order order = (Order) data;
		
		//下单日期
		TextView orderDtTxt = (TextView) convertView
				.findViewById(R.id.orderDate);
		// A null or empty create time is shown as empty text, so the row never keeps an earlier
		// order's date.
		if(!StringUtils.isEmpty(order.getCreateTime())){
			orderDtTxt.setText(order.getCreateTime());
		}else{
			orderDtTxt.setText("");
		}
		
		//订单号
		TextView orderIdTxt = (TextView) convertView
				.findViewById(R.id.orderId);
		orderIdTxt.setText(order.getId());
		
		//状态
		ViewGroup detailView = (ViewGroup) convertView.findViewById(R.id.detail);
		
		// OrderPackageView appends its layout to detailView in its constructor, so without this
		// clear each rebind would stack more cards.
		detailView.removeAllViews();
		
		if(PayStatus.PAYED.getCode().equals(order.getStatus())){
			
			int cnt = 0;
			for(GoodsPackage gp : order.getPackages()){
				// The constructor already adds the card to detailView, so the view object itself
				// is not added here.
				OrderPackageView view = new OrderPackageView(activity, detailView, 1);
				view.bindPackage(gp, position);
				// No divider follows the last package. With three packages, cnt runs 0, 1, 2, and
				// dividers are added only after 0 and 1.
				if(cnt != order.getPackages().size() - 1){
					View listItemLine = new View(activity);
					listItemLine.setLayoutParams(
							new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1) );
					listItemLine.setBackgroundResource(R.color.cell_line);
					detailView.addView(listItemLine);
				}
				cnt ++;
			}
			detailView.requestLayout();
		}else{
			// Unpaid and cancelled orders show one combined card built from the order rather than
			// from its packages.
			OrderPackageView view = new OrderPackageView(activity, detailView, 0);
			view.bindOrder(order, position);
		}
		
		
		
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
