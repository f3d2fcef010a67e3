/*
 * Backs a three-page ViewPager of coupon lists and also acts as its page-change listener. The
 * constructor inflates all pages up front, each with its own CouponListController for one coupon
 * status, and refreshes each one at once. So all three lists start loading before any page is
 * shown. After that the pager only attaches and detaches these fixed views, and page selections
 * are passed on to the PageSelectListener.
 */
package app.main.mine.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;
import app.enums.CouponStatus;
import tm.zzt.app.main.mine.account.CouponListController;

public class CouponPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	public interface PageSelectListener {
		void onSelected(int position);
	}
	
	private List<View> views;
	private Activity activity;
	private PageSelectListener pageSelectListener;
	
	public CouponPagerAdapter(Activity activity, PageSelectListener pageSelectListener) {
		this.pageSelectListener = pageSelectListener;
		this.activity = activity;
		LayoutInflater inflater = LayoutInflater.from(activity);
		int count = 3;
		views = new ArrayList<View>();
		for(int i = 0; i < count; i++) {
			View v = inflater.inflate(R.layout.mine_coupon_listview, null);
			assert v != null;
			
			// page 0: given, page 1: used, page 2: invalid
			String couponStatus = CouponStatus.GIVED.getCode();
			if(i == 1) {
				couponStatus = CouponStatus.USED.getCode();
			} else if(i == 2) {
				couponStatus = CouponStatus.INVALID.getCode();
			}
			
			CouponListController clc = new CouponListController(activity, v, couponStatus);
			clc.onRefresh();
			views.add(v);
		}
	}
	
	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View v = views.get(position);
		container.addView(v);
		return v;
	}

	/**
	 * The view is detached but stays in the list, so instantiateItem can add the same instance
	 * back later.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		pageSelectListener.onSelected(arg0);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
	
	/**
	 * Drops the held references. The pager must stop using this adapter afterwards, because
	 * getCount and instantiateItem read views.
	 */
	public void release() {
		activity = null;
		views = null;
		pageSelectListener = null;
	}

}
