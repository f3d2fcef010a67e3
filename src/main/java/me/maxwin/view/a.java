package me.maxwin.view;

import java.util.List;

/**
 * Short name of the swipe address adapter's base; AddressListAdapter extends it.
 */
public abstract class a extends com.daimajia.swipe.adapters.b {

	/**
	 * Short name of AddressListAdapter.AddressListProvider: a(adapter) provides the items.
	 */
	public interface a_2 extends AddressListAdapter.AddressListProvider {
		List<?> a(a adapter);

		@Override
		default List<?> provideItems(AddressListAdapter adapter) {
			return a(adapter);
		}
	}
}
