/*
 * Toggles a single brand selection in a BrandMenuAdapter's list when an item is tapped, and
 * mirrors the choice into the "brandid" preference, which getView reads back to restore the
 * highlighting.
 */
package app.main.goods.adapter;

import android.view.View;

import com.mitenia.util.PreferenceCache;

import java.util.HashMap;

class BrandClickListener implements View.OnClickListener{
	
	final BrandMenuAdapter adapter;
	final int position;
	
	BrandClickListener(BrandMenuAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	/**
	 * The tapped item becomes "true" and every other item "false"; tapping an item that is already
	 * selected flips it to "false" and stores an empty id, leaving nothing selected. The adapter
	 * is refreshed once, after the loop.
	 */
	@Override
	public void onClick(View view) {
		
		for (int j = 0; j < adapter.items.size(); j++) {
			
			HashMap<String, Object> temp = adapter.items
					.get(j);
			adapter.setBrandId((String)adapter.items.get(position).get("brandid"));
			if (j == position) {
				if ("true".equals(temp.get("state"))) {
					temp.put("state", "false");
					PreferenceCache.put(adapter.context, "brandid", "");
				} else {
					String name = (String)adapter.items.get(position).get("brand");
					adapter.setBrandName(name);
					
					temp.put("state", "true");
					PreferenceCache.put(adapter.context, "brandid", adapter.items.get(position).get("brandid"));
				}
			} else {
				temp.put("state", "false");
			}
		}

		adapter.refresh();
		
	}
}
