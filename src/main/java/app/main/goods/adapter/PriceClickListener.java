/*
 * Toggles a single price selection: the tapped item becomes "true" and the rest "false", and a
 * second tap on a selected item clears it. The "priceid" preference holds the chosen id, or an
 * empty string, before the adapter refreshes.
 */
package app.main.goods.adapter;

import android.view.View;

import com.mitenia.util.PreferenceCache;

import java.util.HashMap;

class PriceClickListener implements View.OnClickListener{
	
	final PriceMenuAdapter adapter;
	final int position;
	
	PriceClickListener(PriceMenuAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}
	
	
	@Override
	public void onClick(View view) {
		
		for (int j = 0; j < adapter.items.size(); j++) {

			HashMap<String, Object> temp = adapter.items
					.get(j);
			// String.valueOf turns a missing "priceid" into "null" here, while the preference
			// write below casts the value to String.
			adapter.setPriceId(String.valueOf(adapter.items.get(position).get("priceid")));
			if (j == position) {
				if (("true").equals(temp.get("state"))) {
					temp.put("state", "false");
					PreferenceCache.put(adapter.context, "priceid", "");
				} else {
					temp.put("state", "true");
					String price = (String)adapter.items.get(position).get("price");
					adapter.setPriceName(price);
					PreferenceCache.put(adapter.context, "priceid", (String)adapter.items.get(position).get("priceid"));
				}
			} else {
				temp.put("state", "false");

			}
		}

		adapter.refresh();
		
	}
	
}
