/*
 * Lists usable coupons with name, expiry text and face value, acting as its own data source
 * through loadData. setCoupons swaps in a copy of the given list. Each bind looks up the row's
 * three text views and formats the coupon into them.
 */
package tm.zzt.app.main.order.orderlist;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.mitenia.framework.DataSourceAdapter;
import com.mitenia.util.Money;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.MineCoupon;

public class UsableCouponAdapter extends DataSourceAdapter implements DataSourceAdapter.DataSource{

	/**
	 * The three view fields are reassigned on every bind, so they only refer to the views of the
	 * row bound most recently.
	 */
	private TextView nameView;
	
	private TextView validityView;
	
	private TextView valueView;
	
	private List<MineCoupon> coupons = new ArrayList<MineCoupon>();
	
	Activity activity;
	
	public UsableCouponAdapter(Activity activity){
		super(activity);
		this.activity = activity;
		this.setDataSource(this);
	}

	@Override
	public List<?> loadData(DataSourceAdapter sender) {
		return coupons;
	}

	@Override
	public int getLayoutResId(int position) {
		return R.layout.order_usable_coupon_item;
	}

	@Override
	public void refreshConvertViewWithData(int position, View convertView,
			Object data) {
		if(data != null){
			MineCoupon coupon = (MineCoupon)data;
			nameView = (TextView)convertView.findViewById(R.id.couponNameTxt);
			validityView = (TextView)convertView.findViewById(R.id.validateTimeTxt);
			valueView = (TextView)convertView.findViewById(R.id.couponValueTxt);
			// Every dash becomes a slash, so a value written as A-B-C shows as A/B/C, followed by
			// the suffix meaning "valid before".
			String validityStr = coupon.getValidity().replace("-", "/");
			
			nameView.setText(coupon.getName());
			validityView.setText(validityStr + "前有效");
			// crossValue is wrapped in Money and shown as whole-yuan text.
			valueView.setText(new Money(coupon.getCrossValue()).yuanIntegerText());
		}
	}

	@Override
	public int getDataIndex(int position) {
		return position;
	}
	
	/**
	 * The held list is emptied first. With null the adapter keeps that emptied list. Otherwise it
	 * keeps its own copy of the caller's list.
	 */
	public void setCoupons(List<MineCoupon> coupons){
		// Clearing the old list first means a null argument leaves the adapter with no coupons.
		this.coupons.clear();
		if(coupons != null){
			// A copy is taken, so later changes to the caller's list do not reach the adapter.
			this.coupons = new ArrayList<MineCoupon>(coupons);
		}
		
	}

}
