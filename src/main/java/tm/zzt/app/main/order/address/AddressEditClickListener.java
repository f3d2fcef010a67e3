/*
 * Forwards a click to the selector's handler as a message whose obj is the bound address.
 */
package tm.zzt.app.main.order.address;

import android.os.Message;
import android.view.View;

import tm.zzt.app.domain.MineAddress;

class AddressEditClickListener implements View.OnClickListener {
	
	final OrderAddressSelector owner;
	final MineAddress address;

	AddressEditClickListener(OrderAddressSelector owner, MineAddress address) {
		this.owner = owner;
		this.address = address;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		// arg1 is always 0 from this listener; the handler decides what it means.
		msg.arg1 = 0;
		msg.obj = address;
		owner.handler.sendMessage(msg);
	}
}
