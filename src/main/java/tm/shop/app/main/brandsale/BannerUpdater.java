/*
 * UI-thread step for loaded banners: fills the adapter's banner section, ends refreshing and
 * redraws, then on first load queues the ad messages and marks banners loaded.
 */
package tm.shop.app.main.brandsale;

import android.os.Message;

import java.util.List;

import tm.zzt.app.domain.Banner;
import tm.zzt.app.domain.IndexBanner;

class BannerUpdater implements Runnable {

    final BannerLoadCallback parent;

    final IndexBanner banner;

    BannerUpdater(BannerLoadCallback nested, IndexBanner banner) {
        parent = nested;
        this.banner = banner;
    }

    @Override
    public void run() {
        parent.fragment.adapter.addBanners(banner);
        parent.fragment.finishRefresh();
        parent.fragment.adapter.notifyDataSetChanged();

        // the first ad is fetched and shown only once
        List<Banner> ads = banner.getAds();
        // ready is set inside this block, so later banner loads skip the ad messages even if they
        // carry ads.
        if (ads != null && !ads.isEmpty() && !parent.fragment.ready) {
            Message msg = Message.obtain();
            msg.what = 1;
            msg.obj = ads.get(0);
            parent.fragment.refreshHandler.sendMessage(msg);

            Message message2 = Message.obtain();
            message2.what = 2;
            message2.obj = ads.get(0);
            // HomeMessageHandler downloads the image on what 1 and shows the popup on what 2, 3000
            // ms later.
            parent.fragment.refreshHandler.sendMessageDelayed(message2, 3000);
            parent.fragment.ready = true;
        }
        // Set before updateEmptyState so the check counts the banners as loaded.
        parent.fragment.bannerLoaded = true;
        parent.fragment.updateEmptyState();
    }
}
