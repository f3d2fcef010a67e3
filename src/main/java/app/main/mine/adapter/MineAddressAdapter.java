package app.main.mine.adapter;

import android.view.View;
import android.widget.TextView;

import me.maxwin.view.AddressListAdapter;

import tm.zzt.app.R;
import tm.zzt.app.domain.MineAddress;
import app.main.mine.MineAddressListActivity;
import tm.zzt.app.main.mine.list.MineAddressList;

/**
 * Rows of the address list page, one swipe row per address with name, phone and full address.
 * The check box, delete and edit handling come from AddressListAdapter.
 */
public class MineAddressAdapter extends AddressListAdapter {

	public MineAddressAdapter(MineAddressListActivity activity) {
		super(activity);
	}

	public void setAddressList(MineAddressList addressList) {
		setListProvider(addressList);
	}

	/**
	 * A null bean (no list item at this position) leaves the row as it is.
	 */
	@Override
	public void bindView(int position, View view, Object bean) {
		if (bean == null) {
			return;
		}
		MineAddress address = (MineAddress) bean;
		((TextView) view.findViewById(R.id.name)).setText(address.getName());
		((TextView) view.findViewById(R.id.phoneNumber)).setText(address.getPhoneNumber());
		// Province, city, district and street are joined without separators, as on the order page.
		StringBuffer text = new StringBuffer();
		text.append(address.getProvinceName());
		text.append(address.getCityName());
		text.append(address.getDistrictName());
		text.append(address.getAddress());
		((TextView) view.findViewById(R.id.address)).setText(text);
	}

	@Override
	public int getItemLayout(int position) {
		return R.layout.mine_address_cell_item;
	}

	@Override
	public int toListIndex(int position) {
		return mapPosition(position);
	}
}
