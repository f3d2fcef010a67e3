/*
 * Runnable posted by the load callback that redraws the selector's address views through its
 * owner.
 */
package tm.zzt.app.main.order.address;

class RefreshAddressRunnable implements Runnable {
	final AddressLoadCallback owner;
	RefreshAddressRunnable(AddressLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.refreshViews();
	}
}
