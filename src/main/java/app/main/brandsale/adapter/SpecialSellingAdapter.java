/*
 * Shows special-sale activity rows. The base adapter pulls the list from loadData and calls
 * refreshConvertViewWithData for each row. That method sets the promotion label, cover image,
 * divider, overseas badge, time, title and a discount label whose trailing character uses its own
 * size. setActivities swaps the list by reference, and destroy empties it and drops it.
 */
package app.main.brandsale.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenia.framework.DataSourceAdapter;
import com.mitenia.image.BitmapHelper;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.SpecialSellingActivity;
import app.enums.ProductTag;
import app.enums.PromotionType;

/**
 * 特卖活动
 *
 */
public class SpecialSellingAdapter extends DataSourceAdapter implements DataSourceAdapter.DataSource {

	private List<SpecialSellingActivity> activities = new ArrayList<SpecialSellingActivity>();
	
	private int discountTextSize;
	
	public SpecialSellingAdapter(Activity activity) {
		super(activity);
		setDataSource(this);
		// This pixel size from R.dimen.home_disc is applied only to the suffix character of the
		// discount label.
		discountTextSize = activity.getResources().getDimensionPixelSize(R.dimen.home_disc);
	}

	@Override
	public int getLayoutResId(int index) {
		return R.layout.hot_activity_cell;
	}

	@Override
	public void refreshConvertViewWithData(int index, View convertView, Object data) {
		// A null element returns early, so a recycled cell keeps showing its previous activity.
		if (data == null) {
			return;
		}
		
		SpecialSellingActivity activity = (SpecialSellingActivity) data;
		
		// 促销
		TextView promotionLabel = (TextView) convertView.findViewById(R.id.promotion);
		if (activity.getPromotion() != null && activity.getPromotion().getType() != null) {
			PromotionType pt = PromotionType.fromCode(activity.getPromotion().getType());
			promotionLabel.setVisibility(View.VISIBLE);
			promotionLabel.setText(pt.getLabel());
		}else {
			promotionLabel.setVisibility(View.GONE);
		}
		
		// 封面
		ImageView coverImageView = (ImageView) convertView.findViewById(R.id.coverImageView);
		BitmapHelper.bindImagePosition(coverImageView, index);
		String imageUrl = activity.getActivityPicUrl();
		if (!StringUtils.isEmpty(imageUrl)) {
			new ImageLoadTask(imageUrl, coverImageView, null).execute(new String[] { imageUrl });
		} else {
			BitmapHelper.recycleImage(coverImageView);
		}
		
		// 分隔线
		View spaceLine = convertView.findViewById(R.id.spaceLine);
		// The first row has no divider above it, and every later row shows one.
		if (index == 0) {
			spaceLine.setVisibility(View.GONE);
		}else {
			spaceLine.setVisibility(View.VISIBLE);
		}
		
		TextView timeTextView = (TextView) convertView.findViewById(R.id.time);
		TextView titleTextView = (TextView) convertView.findViewById(R.id.title);
		TextView discountTextView = (TextView) convertView.findViewById(R.id.discount);
		View overLayout = convertView.findViewById(R.id.overseas_layout);
		if (ProductTag.overseasAvailable.getCode().equals(activity.getType())) {
			overLayout.setVisibility(View.VISIBLE);
		}else {
			overLayout.setVisibility(View.GONE);
		}
		
		timeTextView.setText(activity.getShowTime());
		titleTextView.setText(activity.getTitle());
		
		// 折扣数字后面的折使用单独的字号
		if (!StringUtils.isEmpty(activity.getDiscountDesc()) && !"10.0".equals(activity.getDiscountDesc())) {
			// For "8.5", pos is 3, so the span covers index 3 up to 4 of "8.5折", which is only the
			// appended character.
			int pos = activity.getDiscountDesc().length();
			SpannableString ss = new SpannableString(activity.getDiscountDesc() + "折");
			ss.setSpan(new AbsoluteSizeSpan(discountTextSize), pos, pos + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			discountTextView.setText(ss);
			discountTextView.setVisibility(View.VISIBLE);
		}else {
			discountTextView.setVisibility(View.GONE);
		}
	}

	@Override
	public int getDataIndex(int listPosition) {
		return listPosition;
	}

	@Override
	public List<?> loadData(DataSourceAdapter adapter) {
		// This is the last list passed in, which may be the caller's own list.
		return activities;
	}

	/** 
	 * 设置数据源
	 * 
	 * @param activities
	 */
	public void setActivities(List<SpecialSellingActivity> activities) {
		// A null argument leaves the adapter
		// empty, and a non-null one is kept as-is, not copied.
		this.activities = new ArrayList<SpecialSellingActivity>();
		if (activities != null) {
			this.activities = activities;
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		// Because setActivities keeps the caller's list, clearing it here empties that list too.
		// After destroy, loadData returns null.
		if (activities != null) {
			activities.clear();
			activities = null;
		}
	}
	
}
