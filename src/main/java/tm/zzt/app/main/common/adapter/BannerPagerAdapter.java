/*
 * Pager adapter for banner pages that also lights the matching indicator dot on page change.
 * setBanners posts a BannerPopulateTask to the UI thread, which builds the page views and dots and
 * fills pageViews. The pager asks for views by position, and those positions are folded onto
 * pageViews by modulo. One View object serves every position that maps to it, so destroyItem
 * leaves views attached.
 */
package tm.zzt.app.main.common.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.domain.Banner;

public class BannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * Default dot size and left margin in pixels; the constructor replaces both from dimension
     * resources.
     */
    int pointSize = 8;
    int pointMarginLeft = 5;
    /**
     * Filled only by BannerPopulateTask on the UI thread; the same View objects serve every looped
     * position.
     */
    List<View> pageViews;
    protected Activity activity;
    protected ViewGroup pointContainer;
    OnBannerActionListener listener;
    protected ImageView placeholderView;

    public BannerPagerAdapter(Activity activity, ViewGroup pointContainer, OnBannerActionListener listener, ImageView placeholderView) {
        super();
        this.activity = activity;
        this.pointContainer = pointContainer;
        this.pageViews = new ArrayList<View>();
        this.listener = listener;
        this.placeholderView = placeholderView;

        this.pointSize = activity.getResources().getDimensionPixelSize(R.dimen.banner_point_size);
        this.pointMarginLeft = activity.getResources().getDimensionPixelSize(R.dimen.banner_point_marginLeft);

    }

    /**
     * After recycle, pageViews is null, so getCount and the other members must not be called
     * again.
     */
    public void recycle() {
        pageViews.clear();
        pageViews = null;
        this.pointContainer = null;
        this.activity = null;
        this.listener = null;
    }

    public void setBanners(List<Banner> banners, int selectedIndex) {
        // A null or empty list, or a recycled adapter, is ignored and the current pages stay.
        if (banners == null || banners.isEmpty() || activity == null) {
            return;
        }
        activity.runOnUiThread(new BannerPopulateTask(this, banners, selectedIndex));
    }


    @Override
    public int getCount() {
        // Two pages are not looped: the pages on both sides of the current one would fold onto
        // the same view. Auto-play wraps from the last page to the first.
        if (pageViews.size() <= 2) {
            return pageViews.size();
        }
        // With three or more pages the count is Integer.MAX_VALUE so the user can keep swiping
        // forward. Positions are folded back onto pageViews with modulo.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        // This bare View is returned without being added to the container.
        if (pageViews.size() <= 0) {
            // 占位，防止没有的时候报错
            view = new View(this.activity);
        } else {
            int realPosition = 0;
            if(pageViews.size() > 0) {
                realPosition = position % pageViews.size();
            }
            // Java's % keeps the sign of the dividend, so with 3 pages -1 % 3 gives -1, which is
            // shifted to 2.
            if (realPosition < 0) {
                realPosition += pageViews.size();
            }
            view = pageViews.get(realPosition);
            // The view may still sit in a container from another position mapped to it, so it is
            // removed before being added again.
            ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(view);
            }
            container.addView(view);
        }
        return view;
    }

    /**
     * Views stay attached; instantiateItem moves them between positions as needed.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Example: with 3 pages, position 4 selects dot 1. Positions beyond the dot count are
        // ignored.
        int realPosition = position % pageViews.size();
        int childCount = pointContainer.getChildCount();
        if (childCount == 0 || realPosition >= childCount) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            if (i == realPosition) {
                pointContainer.getChildAt(i).setEnabled(true);
            } else {
                pointContainer.getChildAt(i).setEnabled(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }


    public interface OnBannerActionListener {

        public void onPointSelected(int index);

        public void onBannerClicked(Banner banner);

    }
}
