/*
 * Opens the cart screen through the owning web activity; WebClient posts it to the UI thread.
 */
package tm.zzt.app.main.common;

import app.main.cart.CartActivity;

class GotoCartRunnable implements Runnable {

	final WebClient client;

	GotoCartRunnable(WebClient client) {
		this.client = client;
	}
	
	@Override
	public void run() {
		client.activity.gotoActivity(CartActivity.class);
	}

}
