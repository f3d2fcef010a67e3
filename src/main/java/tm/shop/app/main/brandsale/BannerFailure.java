/*
 * Runs on the UI thread after a banner request fails: shows the error view in place of the list
 * and ends refreshing.
 */
package tm.shop.app.main.brandsale;

import android.view.View;

class BannerFailure implements Runnable {

    final BannerLoadCallback parent;

    BannerFailure(BannerLoadCallback nested) {
        this.parent = nested;
    }

    @Override
    public void run() {
        parent.fragment.errDataView.setVisibility(View.VISIBLE);
        parent.fragment.listView.setVisibility(View.GONE);
        parent.fragment.finishRefresh();
    }
}
