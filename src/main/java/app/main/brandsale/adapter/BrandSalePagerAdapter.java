package app.main.brandsale.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Feeds a ViewPager from two parallel lists: getItem and getCount use the fragment list, and
 * getPageTitle reads the title at the same position, so titles needs an entry for every fragment.
 * FragmentPagerAdapter only calls getItem for a page whose fragment is not yet in the
 * FragmentManager. The page-change callbacks do nothing.
 */
public class BrandSalePagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
	
	private List<Fragment> fragments;
	
	private List<String> titles;
	
	public BrandSalePagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
		super(fragmentManager);
		this.fragments = fragments;
		this.titles = titles;
	}
	
	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public Fragment getItem(int index) {
		return fragments.get(index);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	
}
