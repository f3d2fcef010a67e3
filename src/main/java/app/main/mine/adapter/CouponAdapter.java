/*
 * Binds one MineCoupon to each row of the user's coupon list. Every position maps straight to the
 * same data index and uses the same cell layout. refreshConvertViewWithData fills in the name, id,
 * validity, apply limit and price. It then picks a background and text palette from the coupon
 * status, using the two private helpers to color groups of TextViews.
 */
package app.main.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenia.util.Money;
import com.mitenia.framework.DataSourceAdapter;

import tm.zzt.app.R;
import tm.zzt.app.domain.MineCoupon;
import app.enums.CouponStatus;

public class CouponAdapter extends DataSourceAdapter{

	public CouponAdapter(Context context) {
		super(context);
	}

	@Override
	public int getLayoutResId(int position) {
		return R.layout.mine_coupon_cell_item;
	}

	@Override
	public int getDataIndex(int position) {
		return position;
	}

	@Override
	public void refreshConvertViewWithData(int position, View convertView, Object data) {
		if(data != null) {
			MineCoupon mc = (MineCoupon) data;
			
			RelativeLayout ly_bg = (RelativeLayout) convertView.findViewById(R.id.ly_bj);
			
			TextView nameTV = (TextView) convertView.findViewById(R.id.name);
			nameTV.setText(mc.getName());
			
			TextView snTV = (TextView) convertView.findViewById(R.id.sn);
			snTV.setText(mc.getId());
			
			TextView validityTV = (TextView) convertView.findViewById(R.id.validity);
			validityTV.setText(mc.getValidity());
			
			TextView snLabelTV = (TextView) convertView.findViewById(R.id.snLabel);
			TextView validityLabelTV = (TextView) convertView.findViewById(R.id.validityLabel);
			
			TextView applyLimitLabelTV = (TextView) convertView.findViewById(R.id.applyLimitLabel);
			TextView applyLimitTV = (TextView) convertView.findViewById(R.id.applyLimit);
			
			TextView priceTV_id=(TextView) convertView.findViewById(R.id.pricetv_id);
			TextView priceTV = (TextView) convertView.findViewById(R.id.pricetv);
			
			Money value = new Money(mc.getValue());
			priceTV.setText(value.yuanIntegerText());
			
			// Only status GIVED gets the coupon_bk background with white text and pink apply-limit
			// text. Any other status code, including a null status, takes the else branch, which
			// uses coupon_pre_bk and dark gray for all nine text views.
			if(CouponStatus.GIVED.getCode().equals(mc.getStatus())) {
				ly_bg.setBackgroundResource(R.drawable.coupon_bk);
				
				// Removes the @@@ before each comma, so "A@@@,B" becomes "A,B". getApplyLimit must
				// not return null here.
				applyLimitTV.setText(mc.getApplyLimit().replaceAll("@@@,", ","));
				
				TextView[] waitForWhites = new TextView[] {
						nameTV, snTV, validityTV,
						snLabelTV, validityLabelTV,
						priceTV,
						priceTV_id
				};
				setTextsWhite(waitForWhites);
				
				applyLimitLabelTV.setTextColor(this.getContext().getResources().getColor(R.color.all_pink));
				applyLimitTV.setTextColor(this.getContext().getResources().getColor(R.color.all_pink));
				
			} else {
				ly_bg.setBackgroundResource(R.drawable.coupon_pre_bk);
				
				applyLimitTV.setText(mc.getApplyLimit().replaceAll("@@@,", ","));
				
				TextView[] waitForDarkGrays = new TextView[] {
						nameTV, snTV, validityTV,
						snLabelTV, validityLabelTV,
						applyLimitLabelTV, applyLimitTV,
						priceTV,priceTV_id
				};
				setTextsDarkGray(waitForDarkGrays);
				
			}
		}
	}
	
	/**
	 * Each color is looked up from the adapter context's resources on every call; an empty array
	 * changes nothing.
	 */
	private void setTextsWhite(TextView[] tvs) {
		for (TextView tv : tvs) {
			tv.setTextColor(this.getContext().getResources().getColor(R.color.white));
		}
	}
	
	private void setTextsDarkGray(TextView[] tvs) {
		for (TextView tv : tvs) {
			tv.setTextColor(this.getContext().getResources().getColor(R.color.dark_gray_font));
		}
	}

}
