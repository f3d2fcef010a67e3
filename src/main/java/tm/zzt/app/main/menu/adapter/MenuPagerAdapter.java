/*
 * Serves a fixed list of fragments to a ViewPager by position. Registered as the pager's
 * page-change listener, it forwards each newly selected index to a PageSelectListener; scroll
 * callbacks are ignored.
 */
package tm.zzt.app.main.menu.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

public class MenuPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private PageSelectListener listener;

    private List<Fragment> fragments;

    public MenuPagerAdapter(FragmentManager fm, PageSelectListener listener, List<Fragment> fragments) {
        super(fm);
        this.listener = listener;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        // The pager asks only for positions below getCount, so i always falls within the list.
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {

    }

    @Override
    public void onPageSelected(int i) {

        // inform select page
        listener.selectPage(i);
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * page select listener interface
     */
    public interface PageSelectListener {
        /**
         * Receives the position of the page that just became selected.
         */
        public void selectPage(int index);
    }


}
