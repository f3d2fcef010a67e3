/*
 * Coupon list adapter that serves as its own data source: loadData returns the held coupons list,
 * and each row shows a coupon's name. setCoupons replaces that list and addCoupons appends to it.
 * Neither method refreshes the view, so callers call notifyDataSetChanged afterwards, as
 * CouponListUpdater does.
 */
package tm.zzt.app.main.order.orderlist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.mitenia.framework.DataSourceAdapter;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.MineCoupon;

public class SimpleCouponAdapter extends DataSourceAdapter implements DataSourceAdapter.DataSource{
	
	Context context;
	
	private List<MineCoupon> coupons = new ArrayList<MineCoupon>();
	
	public SimpleCouponAdapter(Context context){
		super(context);
		this.context = context;
		// Registering itself makes loadData below the supplier of the rows.
		this.setDataSource(this);
	}

	@Override
	public int getLayoutResId(int position) {
		return R.layout.common_coupon_cell_item;
	}

	@Override
	public void refreshConvertViewWithData(int position, View convertView,
			Object data) {
		// Null data leaves the row as it was.
		if(data != null){
			MineCoupon coupon = (MineCoupon)data;
			
			((TextView)convertView.findViewById(R.id.name)).setText(coupon.getName());
		}
	}

	@Override
	public int getDataIndex(int position) {
		return position;
	}

	@Override
	public List<?> loadData(DataSourceAdapter sender) {
		return coupons;
	}

	/**
	 * Starts from a new empty list, then takes the caller's list object. Null leaves the list empty.
	 */
	public void setCoupons(List<MineCoupon> coupons){
		this.coupons = new ArrayList<MineCoupon>();
		if(coupons != null){
			this.coupons = coupons;
		}
		
	}
	
	public void addCoupons(List<MineCoupon> coupons){
		if(coupons != null){
			// addAll changes whatever list is held. After setCoupons with a non-null argument,
			// that is the caller's own list object.
			this.coupons.addAll(coupons);
		}
		
	}

}
