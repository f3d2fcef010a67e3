/*
 * Applies a parsed banner to the main fragment's sale adapter, refreshes the fragment content, and
 * then notifies the adapter so its list redraws with the banner.
 */
package app.main.overseas;

import tm.zzt.app.domain.IndexBanner;

class BannerUpdateTask implements Runnable {
    final BannerCallback owner;
    final IndexBanner banner;

    BannerUpdateTask(BannerCallback owner,IndexBanner banner) {
        this.owner = owner;
        this.banner = banner;
    }

    @Override
    public void run() {
        owner.fragment.saleAdapter.setBanners(banner);
        owner.fragment.updateContent();
        owner.fragment.saleAdapter.notifyDataSetChanged();
    }
}
