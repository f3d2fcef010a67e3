/*
 * Shows filter brands as buttons built from string-keyed maps, each needing a "brand" label and a
 * non-null "brandid". A BrandClickListener on each row changes the maps' "state" entries and the
 * "brandid" preference, then calls refresh so getView redraws. getView works out the highlighting
 * from both of these sources.
 */
package app.main.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.mitenia.util.PreferenceCache;

import java.util.ArrayList;
import java.util.HashMap;

import tm.zzt.app.R;

/**
 * 
 * 筛选品牌导航
 *
 */
public class BrandMenuAdapter extends BaseAdapter {
	Context context;
	/**
	 * The adapter keeps the caller's list rather than a copy, and BrandClickListener edits its
	 * entries in place, so changes show after refresh.
	 */
	ArrayList<HashMap<String, Object>> items;
	private String brandId;
	private String brandName;
	private String extra;

	public BrandMenuAdapter(Context context,
			ArrayList<HashMap<String, Object>> items) {
		this.context = context;
		this.items = items;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.app_menu, null);
			holder.button = (Button) convertView.findViewById(R.id.menu_categate);
			holder.selectedText = (TextView) convertView.findViewById(R.id.tv_selected);
			convertView.setTag(holder);
			

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.button.setText((CharSequence) items.get(position).get("brand"));
		
		HashMap<String, Object> temp = items.get(position);
		// An item whose id matches the cached preference is forced to "true", so a saved choice
		// survives re-binding; this step never sets "false", so clearing a selection is left to
		// the click listener.
		if(items.get(position).get("brandid").equals(PreferenceCache.get(context, "brandid", ""))){
			temp.put("state", "true");
		}
		// Only the exact string "false" gives the plain style; a missing state (null) is drawn as
		// selected.
		if ("false".equals(items.get(position).get("state"))) {
			holder.button.setTextColor(context.getResources().getColor(R.color.normalfont));
			holder.button.setBackgroundResource(R.drawable.filter_bg);
		} else {
			holder.button.setTextColor(context.getResources().getColor(
					R.color.white));
			holder.button.setBackgroundResource(R.drawable.filter_bg_selector);
		}
		
		holder.button.setText((CharSequence) items.get(position).get("brand"));
		// Each bind creates a new listener that captures the current position, so a recycled view
		// always acts on the row it now shows.
		convertView.setOnClickListener(new BrandClickListener(this, position));
		return convertView;
	}

	class ViewHolder {
		Button button;
		TextView selectedText;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
