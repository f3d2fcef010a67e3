/*
 * Timer task that starts the shipping-address request by calling requestAddresses on the selector
 * from the Timer's thread.
 */
package tm.zzt.app.main.order.address;

import java.util.TimerTask;

class AddressLoadTask extends TimerTask {
	final OrderAddressSelector owner;
	AddressLoadTask(OrderAddressSelector owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.requestAddresses();
	}
}
