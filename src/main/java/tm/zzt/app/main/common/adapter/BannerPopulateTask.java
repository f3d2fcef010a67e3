/*
 * Builds the banner pages and indicator dots on the UI thread. For each banner it inflates a page,
 * starts an image load when the URL is not blank, attaches a click listener and adds a dot that is
 * enabled only at selectedIndex. The built pages then replace pageViews, the pager is notified,
 * and the owner's listener is told about selectedIndex.
 */
package tm.zzt.app.main.common.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitenia.image.ImageLoadTask;
import com.mitenia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.Banner;

class BannerPopulateTask implements Runnable {
    final BannerPagerAdapter owner;
    final List banners;
    final int selectedIndex;
    
    BannerPopulateTask(BannerPagerAdapter owner, List banners, int selectedIndex) {
        this.owner = owner;
        this.banners = banners;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public void run() {
        LayoutInflater inflater = LayoutInflater.from(owner.activity);
        int i = 0;
        List<View> insideViews = new ArrayList<View>();
        owner.pointContainer.removeAllViews();
        // Every dot shares this one params object, so the left margin set below is the same for
        // all of them.
        ViewGroup.MarginLayoutParams pointLayoutParams = new ViewGroup.MarginLayoutParams(owner.pointSize, owner.pointSize);
        for (Object object : banners) {
            Banner banner = (Banner) object;
            View view = inflater.inflate(R.layout.banner_pager_imageview, null);
            assert (view != null);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
            String imageUrl = banner.getImageUrl();
            if (!StringUtils.isBlank(imageUrl)) {

                // Each banner with an image restarts the shared placeholder's loading animation,
                // and the image task also receives the placeholder.
                if (owner.placeholderView != null) {
                    owner.placeholderView.setVisibility(View.VISIBLE);
                    owner.placeholderView.setBackgroundResource(R.drawable.load_animation);
                    AnimationDrawable ad = (AnimationDrawable) owner.placeholderView.getBackground();
                    ad.start();
                }

                new ImageLoadTask(imageUrl, imageView, owner.placeholderView).execute(imageUrl);
            }
            insideViews.add(view);

            imageView.setOnClickListener(new BannerClickListener(this, banner));

            View pointView = new View(owner.activity);
            pointView.setLayoutParams(pointLayoutParams);
            // Only the dot at selectedIndex starts enabled; onPageSelected moves the enabled state
            // later.
            if (selectedIndex == i) {
                pointView.setEnabled(true);
            } else {
                pointView.setEnabled(false);
            }
            pointView.setBackgroundResource(R.drawable.banner_point_selector);
            owner.pointContainer.addView(pointView);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) pointView.getLayoutParams();
            lp.setMargins(owner.pointMarginLeft, 0, 0, 0);
            i += 1;
        }
        if (!insideViews.isEmpty()) {
            owner.pointContainer.requestLayout();

            // pageViews is replaced only after every view is built, and only if at least one view
            // was built.
            owner.pageViews.clear();
            owner.pageViews.addAll(insideViews);


            owner.notifyDataSetChanged();
            // With BannerController as the listener, this moves the pager to selectedIndex and
            // starts auto-play.
            if (owner.listener != null) {
                owner.listener.onPointSelected(selectedIndex);
            }
        }
    }
}
