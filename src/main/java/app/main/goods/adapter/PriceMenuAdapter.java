/*
 * Lists price ranges as filter buttons from maps keyed "price" (label), "priceid" (id) and
 * "state". PriceClickListener changes those maps and the "priceid" preference, then calls refresh.
 * getView combines both to decide the highlighting, so a saved choice shows again after
 * re-binding. Unlike the brand and category menus, it inflates app_categate.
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
 * 筛选价格导航
 *
 */
public class PriceMenuAdapter extends BaseAdapter {
	Context context;
	/**
	 * This list is shared with PriceClickListener, which edits its entries in place.
	 */
	ArrayList<HashMap<String, Object>> items;
	private String priceId;
	private String priceName;
	private String extra;

	public PriceMenuAdapter(Context context,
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
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.app_categate, null);
			holder.button = (Button) convertView
					.findViewById(R.id.menu_categate);
			holder.selectedText = (TextView) convertView.findViewById(R.id.tv_selected);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> temp = items.get(position);
		
		// Every item needs a non-null "priceid". A match with the cached value forces "true", and
		// no branch here sets "false".
		if(items.get(position).get("priceid").equals(PreferenceCache.get(context, "priceid", ""))){
			temp.put("state", "true");
		}
		
		// Only the literal "false" gives the normal style; null or any other value is drawn as
		// selected.
		if ("false".equals(items.get(position).get("state"))) {
			holder.button.setTextColor(context.getResources().getColor(R.color.normalfont));
			holder.button.setBackgroundResource(R.drawable.filter_bg);
		} else {
			holder.button.setTextColor(context.getResources().getColor(R.color.white));
			holder.button.setBackgroundResource(R.drawable.filter_bg_selector);
		}

		holder.button.setText((CharSequence) items.get(position).get("price"));
		// A new listener on each bind keeps the tap tied to the row currently shown.
		convertView.setOnClickListener(new PriceClickListener(this, position));
		return convertView;
	}

	class ViewHolder {
		Button button;
		TextView selectedText;
	}

	public String getPriceName() {
		return priceName;
	}

	public void setPriceName(String priceName) {
		this.priceName = priceName;
	}

	/**
	 * Returns the last id recorded by PriceClickListener, which is set even when the tap cleared
	 * the selection.
	 */
	public String getPriceId() {
		return priceId;
	}

	public void setPriceId(String priceId) {
		this.priceId = priceId;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
