/*
 * Handler bound to the looper of the thread that creates it, which moves the banner pager one page
 * forward for each what-1 message.
 */
package app.main.common.controller;

import android.os.Handler;
import android.os.Message;

class BannerSwitchHandler extends Handler {
    final BannerController controller;

    BannerSwitchHandler(BannerController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            int pageCount = controller.adapter.getCount();
            if (pageCount == 0 || pageCount == 1) {
                return;
            }
            // With two pages and current item 1, (1 + 1) % 2 gives 0, so the pager wraps to the
            // first page.
            int currentPosition = (controller.viewPager.getCurrentItem() + 1) % pageCount;
            controller.viewPager.setCurrentItem(currentPosition, true);
        }
        super.handleMessage(msg);
    }
}
