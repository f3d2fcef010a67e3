/*
 * Binds a ranked list of boutique items to rows. Each row shows an image, a rank badge, the name,
 * the subtitle, the sale price, the struck-through market price and a feature label chosen by item
 * type. The adapter is its own DataSource, so DataSourceAdapter reads rows through loadData and
 * maps each position to the same index. setActivityData refills the one list object in place. The
 * feature text colors are resolved once in the constructor.
 */
package tm.zzt.app.main.boutique.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitenia.framework.DataSourceAdapter;
import com.mitenia.image.BitmapHelper;
import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.Money;
import com.mitenia.util.StringUtils;
import com.mitenia.widgets.IconTextView;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.main.boutique.BoutiqueInfoItem;

/**
 * 精品坊
 * 文件名：BoutiqueFragmentAdapter.java
 */
public class BoutiqueFragmentAdapter  extends DataSourceAdapter implements DataSourceAdapter.DataSource  {
	/**
	 * Rows shown by the adapter. setActivityData refills this list from the caller's list, and
	 * destroy sets it to null.
	 */
	private List<BoutiqueInfoItem> data;
	
	private int features_textcolor1;
	private int features_textcolor2;
	private int features_bgcolor1;
	private int features_bgcolor2;
	
	public BoutiqueFragmentAdapter(Activity activity) {
		super(activity);
		data = new ArrayList<BoutiqueInfoItem>();
		// The text fields hold resolved color values. The two background fields hold resource ids
		// for setBackgroundResource, which accepts a color resource as well as a drawable.
		features_textcolor1 = getContext().getResources().getColor(R.color.boutique_features_textcolor1);
		features_textcolor2 = getContext().getResources().getColor(R.color.boutique_features_textcolor2);
		features_bgcolor1 = R.color.transparent;
		features_bgcolor2 = R.drawable.boutique_newobject;
		
		// Registering itself routes the base adapter's data requests back to loadData and
		// getDataIndex.
		setDataSource(this);
	}

	@Override
	public int getLayoutResId(int position) {
		return R.layout.bou_adapter_item;
	}

	@Override
	public void refreshConvertViewWithData(int position, View convertView,
			Object itemData) {
		if(itemData != null) {
			BoutiqueInfoItem item = (BoutiqueInfoItem)itemData;
			ImageView image = (ImageView)convertView.findViewById(R.id.boutique_adapter_img);
			BitmapHelper.bindImagePosition(image, position);
			String url = item.getPicUrl();
			if(!StringUtils.isEmpty(url)) {
				ImageLoadTask task = new ImageLoadTask(url, image, null);
				task.execute(url);
			} else {
				BitmapHelper.recycleImage(image);
			}
			View spaceLineView = convertView.findViewById(R.id.spaceLine);
			TextView topText = (TextView)convertView.findViewById(R.id.boutique_adapter_top);
			TextView name = (TextView)convertView.findViewById(R.id.boutique_adapter_name);
			TextView des = (TextView)convertView.findViewById(R.id.boutique_adapter_des);
			TextView price = (TextView)convertView.findViewById(R.id.boutique_adapter_price);
			TextView oldPrice = (TextView)convertView.findViewById(R.id.boutique_adapter_oldprice);
			TextView features = (TextView)convertView.findViewById(R.id.boutique_adapter_features);
			IconTextView iconText = (IconTextView)convertView.findViewById(R.id.boutique_adapter_topicon);
			
			// The rank text comes from the item's orders value; for example, 3 gives "TOP3".
			topText.setText("TOP"+item.getOrders());
			// Positions 0, 1 and 2 show the rank icon, each in its own color, and later rows hide
			// it. Only the first row hides the separator line.
			if(position == 0) {
				spaceLineView.setVisibility(View.GONE);
				iconText.setVisibility(View.VISIBLE);
				iconText.setTextColor(getContext().getResources().getColor(R.color.boutique_top1));
			} else if(position == 1) {
				spaceLineView.setVisibility(View.VISIBLE);
				iconText.setVisibility(View.VISIBLE);
				iconText.setTextColor(getContext().getResources().getColor(R.color.boutique_top2));
			} else if(position == 2) {
				spaceLineView.setVisibility(View.VISIBLE);
				iconText.setVisibility(View.VISIBLE);
				iconText.setTextColor(getContext().getResources().getColor(R.color.boutique_top3));
			} else {
				spaceLineView.setVisibility(View.VISIBLE);
				iconText.setVisibility(View.GONE);
			}
			name.setText(item.getName());
			des.setText(item.getSubTitle());

			Money unitMoney = new Money(item.getUnitAmount());
			Money marketMoney = new Money(item.getMarketAmount());
			
			price.setText(unitMoney.yuanWithSymbol());
			
			oldPrice.setText(marketMoney.yuanWithSymbol());
			// The strike-through flag is OR'd into the existing paint flags, so binding the same
			// view again keeps it set and leaves the other flags alone.
			oldPrice.getPaint().setFlags(oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			
			// The type must be non-null, because equals is called on it. Each branch sets the
			// text, text color and background, so a recycled row keeps nothing from its previous
			// type.
			if(item.getType().equals("0")) {
				features.setText("新品上新");
				features.setTextColor(features_textcolor2);
				features.setBackgroundResource(features_bgcolor2);
			} else if(item.getType().equals("1")) {
				features.setTextColor(features_textcolor1);
				features.setBackgroundResource(features_bgcolor1);
				// Example: nums "128" gives "128人喜欢", and the red span covers indices 0 to 3,
				// which is just the number. nums must be non-null for the span length.
				String fStarts = item.getNums()+"人喜欢";
				SpannableStringBuilder builder = new SpannableStringBuilder(fStarts);
				//ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
				ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
				builder.setSpan(redSpan, 0, item.getNums().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
				//SPAN_EXCLUSIVE_EXCLUSIVE （前后都不包括）
				//SPAN_INCLUSIVE_EXCLUSIVE （前面包括，后面不包括）
				//SPAN_EXCLUSIVE_INCLUSIVE （后面包括，前面不包括）
				//SPAN_INCLUSIVE_INCLUSIVE（前后 都 包括) 
				features.setText(builder);
			}  else if(item.getType().equals("2")) {
				features.setText(item.getBrightSpot());
				features.setTextColor(features_textcolor1);
				features.setBackgroundResource(features_bgcolor1);
			} else {
				features.setTextColor(features_textcolor1);
				features.setBackgroundResource(features_bgcolor1);
				features.setText("");
			}
		}
	}

	@Override
	public int getDataIndex(int position) {
		// Each position maps to the same index in the list that loadData returns.
		return position;
	}

	@Override
	public List<?> loadData(DataSourceAdapter adapter) {
		// This returns the live field rather than a copy, so changes made by setActivityData are
		// seen on the next read.
		return data;
	}
	
	/**
	 * The previous list is cleared first, and then the caller's items are copied into it. A null
	 * argument leaves the old, now empty, list in place.
	 */
	public void setActivityData(List<BoutiqueInfoItem> data){
		this.data.clear();
		if(data!= null){
			this.data.addAll(data);
		}
	}
	
	@Override
	public void destroy() {
		// After destroy, data is null, and loadData returns null.
		super.destroy();
		if(data != null) {
			data.clear();
			data = null;
		}
	}

}
