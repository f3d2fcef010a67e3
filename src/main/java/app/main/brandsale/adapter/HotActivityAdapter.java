/*
 * Shows hot activity cells. The base adapter gets the list from loadData and calls
 * refreshConvertViewWithData for each row with the element at getDataIndex's position. Each cell
 * shows a cover image, an overseas badge chosen by type, the title, and two prices converted from
 * cents. setHotActivities refills the same synchronized list in place.
 */
package app.main.brandsale.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenia.framework.DataSourceAdapter;
import com.mitenia.image.BitmapHelper;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.HotActivity;
import app.enums.ProductTag;

/**
 * 热门活动
 *
 */
public class HotActivityAdapter extends DataSourceAdapter implements DataSourceAdapter.DataSource {

	/**
	 * This list object lasts as long as the adapter. setHotActivities only changes its contents,
	 * so the reference that loadData hands out stays valid.
	 */
	private List<HotActivity> hotActivities = Collections.synchronizedList(new ArrayList<HotActivity>());
	
	public HotActivityAdapter(Context context) {
		super(context);
		setDataSource(this);
	}

	@Override
	public List<?> loadData(DataSourceAdapter adapter) {
		return this.hotActivities;
	}

	@Override
	public int getLayoutResId(int index) {
		return R.layout.home_hot_cell;
	}

	@Override
	public void refreshConvertViewWithData(int index, View convertView, Object data) {
		HotActivity activity = (HotActivity) data;
		
		// 封面
		ImageView coverImageView = (ImageView) convertView.findViewById(R.id.coverImageView);
		BitmapHelper.bindImagePosition(coverImageView, index);
		String imageUrl = activity.getActivityPicUrl();
		if (!StringUtils.isEmpty(imageUrl)) {
			new ImageLoadTask(imageUrl, coverImageView, null).execute(new String[] { imageUrl });
		} else {
			BitmapHelper.recycleImage(coverImageView);
		}
		
		View overLayout = convertView.findViewById(R.id.overseas_layout);
		// Because the comparison starts from the enum code, a null type simply hides the badge.
		if (ProductTag.overseasAvailable.getCode().equals(activity.getType())) {
			overLayout.setVisibility(View.VISIBLE);
		}else {
			overLayout.setVisibility(View.GONE);
		}
		
		TextView titleTextView = (TextView) convertView.findViewById(R.id.title);
		TextView currentPriceTextView = (TextView) convertView.findViewById(R.id.NowPrice);
		TextView orignalPriceTextView = (TextView) convertView.findViewById(R.id.Mkprice);
		// OR-ing in the strike-through flag keeps the paint's other flags, and it has no further
		// effect on a recycled view that already has the flag.
		orignalPriceTextView.getPaint().setFlags(orignalPriceTextView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		
		titleTextView.setText(activity.getTitle());
		currentPriceTextView.setText(formatPrice(activity.getMinUnitprice()));
		orignalPriceTextView.setText(formatPrice(activity.getMaxMarketprice()));
	}
	
	
	
	@Override
	public int getDataIndex(int listPosition) {
		return listPosition;
	}

	/**
	 * 设置热门活动
	 * 
	 * @param hotActivities
	 */
	public void setHotActivities(List<HotActivity> hotActivities) {
		// Both branches leave the list holding exactly the new items. A null argument makes addAll
		// throw NullPointerException.
		if (this.hotActivities.isEmpty()) {
			this.hotActivities.addAll(hotActivities);
		} else {
			this.hotActivities.clear();
			this.hotActivities.addAll(hotActivities);
		}
	}
	
	/**
	 * 格式化价格（单位为分）
	 * 
	 * @param price
	 * @return
	 */
	private String formatPrice(String price) {
		// Prices are in cents: "1990" gives ¥19.90 and "2000" gives ¥20. Text that is not an
		// integer makes Integer.valueOf throw NumberFormatException.
		Integer intPrice = Integer.valueOf(price);
		return intPrice % 100 == 0 ?
				String.format("\u00a5%d", (intPrice / 100)) :
					String.format("\u00a5%.2f", (intPrice / 100.0));
	}
	
}
