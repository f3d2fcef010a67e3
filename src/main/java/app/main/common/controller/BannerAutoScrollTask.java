/*
 * Runs on the Timer's background thread and hands each tick to the controller's handler as a
 * message whose what is 1.
 */
package app.main.common.controller;

import android.os.Message;

import java.util.TimerTask;

class BannerAutoScrollTask extends TimerTask {
	final BannerController controller;

	BannerAutoScrollTask(BannerController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void run() {
		Message message = new Message();
		message.what = 1;
		controller.handler.sendMessage(message);
	}
}
