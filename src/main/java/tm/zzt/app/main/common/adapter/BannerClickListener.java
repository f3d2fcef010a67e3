/*
 * Click handler for one banner image. When the MarketingHelper check for a fixed key is active and
 * the banner's action type is "mw", the click goes to MarketingHelper; otherwise it goes to the
 * adapter's listener, if one is set.
 */
package tm.zzt.app.main.common.adapter;

import android.view.View;

import com.lorvirex.MarketingHelper;

import tm.zzt.app.domain.Banner;

class BannerClickListener implements View.OnClickListener {
    final BannerPopulateTask populateTask;
    final Banner banner;
    
    BannerClickListener(BannerPopulateTask populateTask, Banner banner) {
        this.populateTask = populateTask;
        this.banner = banner;
    }

    @Override
    public void onClick(View v) {

        // getActionType is read only when the key is active, and it must then be non-null.
        if (MarketingHelper.currentMarketing(populateTask.owner.activity).isActive("7KIJPSB4") && banner.getActionType().equals("mw")) {
            MarketingHelper.currentMarketing(populateTask.owner.activity).click(populateTask.owner.activity, "7KIJPSB4");
        } else {
            if (populateTask.owner.listener != null) {
                populateTask.owner.listener.onBannerClicked(banner);
            }
        }

    }
}
