/*
 * Makes a clicked address the selected one and redraws the selector's views.
 */
package tm.zzt.app.main.order.address;

import android.view.View;

import tm.zzt.app.domain.MineAddress;

class AddressSelectListener implements View.OnClickListener {
	final OrderAddressSelector owner;
	final MineAddress address;
	AddressSelectListener(OrderAddressSelector owner, MineAddress address) {
		this.owner = owner;
		this.address = address;
	}

	@Override
	public void onClick(View v) {
		// Adding the old selection before removing the new one keeps addressList holding every
		// address except the selected one.
		owner.addressList.add(owner.selectedAddress);
		owner.selectedAddress = address;
		owner.addressList.remove(address);

		owner.refreshViews();
	}
}
