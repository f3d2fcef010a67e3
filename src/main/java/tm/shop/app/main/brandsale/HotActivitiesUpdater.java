/*
 * Replaces the fragment's shared hotActivities list with the parsed ones, hands that same list to
 * the adapter, then ends refreshing and redraws.
 */
package tm.shop.app.main.brandsale;

import tm.zzt.app.domain.IndexBanner;

class HotActivitiesUpdater implements Runnable {

    final HotActivitiesCallback parent;

    final IndexBanner banner;

    HotActivitiesUpdater(HotActivitiesCallback nested, IndexBanner banner) {
        parent = nested;
        this.banner = banner;
    }

    @Override
    public void run() {
        // Cleared first so a repeated load replaces rather than appends.
        parent.fragment.hotActivities.clear();
        parent.fragment.hotActivities.addAll(banner.getHotActivities());
        parent.fragment.adapter.addHotActivities(parent.fragment.hotActivities);
        parent.fragment.finishRefresh();
        parent.fragment.adapter.notifyDataSetChanged();
    }
}
