/*
 * Adds the special selling activities to the home adapter on the UI thread, then sets hotLoaded
 * and rechecks the empty state.
 */
package tm.shop.app.main.brandsale;

import com.mitenia.domain.ApiQueryResult;
import com.lorvirex.MarketingHelper;

import java.util.List;

import tm.zzt.app.domain.SpecialSellingActivity;

class SpecialSellingUpdater implements Runnable {

    final SpecialSellingCallback parent;

    final ApiQueryResult<SpecialSellingActivity> data;

    SpecialSellingUpdater(SpecialSellingCallback nested, ApiQueryResult<SpecialSellingActivity> data) {
        parent = nested;
        this.data = data;
    }

    @Override
    public void run() {
        List<SpecialSellingActivity> specials = data.getItems();
        // with no results, an empty placeholder entry is shown while the marketing campaign is active
        if (specials.size() == 0 && MarketingHelper.currentMarketing(parent.fragment.getActivity()).isActive("IMYC1VJF")) {
            SpecialSellingActivity ssa = new SpecialSellingActivity();
            specials.add(ssa);
        }
        parent.fragment.adapter.addActivities(specials);
        parent.fragment.finishRefresh();
        parent.fragment.adapter.notifyDataSetChanged();
        parent.fragment.hotLoaded = true;
        parent.fragment.updateEmptyState();
    }
}
