/*
 * Subclasses the common banner controller and passes all four views straight to it. It overrides
 * only the click handling, so that a tapped banner is routed through BannerRouter.
 */
package app.main.brandsale.controller;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitenia.framework.IDLActivity;

import tm.zzt.app.domain.Banner;
import tm.zzt.app.main.common.BannerRouter;

public class BannerController extends app.main.common.controller.BannerController {
    public BannerController(Activity activity, ViewPager viewPager, ImageView
            placeHolderImage, ViewGroup pointContainer) {
        super(activity, viewPager, placeHolderImage, pointContainer);
    }

    @Override
    public void onBannerClicked(Banner banner){
        // The cast requires the hosting activity to be an IDLActivity; any other activity type
        // throws ClassCastException on the first click.
        BannerRouter.openBanner((IDLActivity) activity, banner);
    }
}
