/*
 * Lists goods categories as filter buttons bound from maps keyed "goods" (label), "cataid" (id)
 * and "state". CategoryClickListener edits those maps and the "cateid" preference, then calls
 * refresh. getView rebuilds the highlighting from both, so the preference keeps a choice across
 * re-binding.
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
 * 商品筛选分类导航
 *
 */
public class CategoryMenuAdapter extends BaseAdapter {
	Context context;
	/**
	 * This is a live list shared with CategoryClickListener, whose entries are changed in place
	 * rather than replaced.
	 */
	ArrayList<HashMap<String, Object>> items;
	private String categoryId;
	private String goodsName;
	private String extra;

	public String getCategoryId() {
		return categoryId;
	}

	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}

	public CategoryMenuAdapter(Context context,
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
			convertView = inflater.inflate(R.layout.app_menu, null);
			holder.button = (Button) convertView.findViewById(R.id.menu_categate);
			convertView.setTag(holder);
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HashMap<String, Object> temp = items.get(position);

		// Every item needs a non-null "cataid" or this comparison throws. A match with the cached
		// "cateid" forces "true", but nothing here resets an item to "false".
		if(items.get(position).get("cataid").equals(PreferenceCache.get(context, "cateid", ""))){
			temp.put("state", "true");
		}
		
		// A null state, or any value other than "false", draws the selected white-on-selector
		// style.
		if ("false".equals(items.get(position).get("state"))) {
			holder.button.setTextColor(context.getResources().getColor(R.color.normalfont));
			holder.button.setBackgroundResource(R.drawable.filter_bg);
		} else {
			holder.button.setTextColor(context.getResources().getColor(R.color.white));
			holder.button.setBackgroundResource(R.drawable.filter_bg_selector);
		}

		 holder.button.setText((CharSequence)items.get(position).get("goods"));
		// Each bind makes a new listener tied to this position, so a recycled row targets the item
		// it now shows.
		convertView.setOnClickListener(new CategoryClickListener(this, position));
		return convertView;
	}

	class ViewHolder {
		Button button;
		TextView selectedText;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
