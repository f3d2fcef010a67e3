/*
 * Applies the same single-selection toggle as the brand filter, here for categories. Tapping an
 * item selects it and clears the rest, and tapping a selected item clears it. The "cateid"
 * preference holds the chosen "cataid", or an empty string when nothing is selected.
 */
package app.main.goods.adapter;

import android.view.View;

import com.mitenia.util.PreferenceCache;

import java.util.HashMap;

class CategoryClickListener implements View.OnClickListener{
	
	final CategoryMenuAdapter adapter;
	final int position;
	
	CategoryClickListener(CategoryMenuAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		for (int j = 0; j < adapter.items.size(); j++) {
			HashMap<String, Object> temp = adapter.items
					.get(j);
			// This id is stored on every pass, even when the tap clears the selection; the goods
			// name is updated only when an item is selected.
			adapter.setCategoryId((String) adapter.items.get(position).get("cataid"));
			if (j == position) {
				if (("true").equals(temp.get("state"))) {
					temp.put("state", "false");
					PreferenceCache.put(adapter.context,
							"cateid", "");

				} else {
					temp.put("state", "true");
					String goods = (String)adapter.items.get(position).get("goods");
					adapter.setGoodsName(goods);
					PreferenceCache.put(adapter.context, "cateid", (String)adapter.items.get(position).get("cataid"));
				}
			} else {
				temp.put("state", "false");

			}
		}
		adapter.refresh();

	}
	
}
