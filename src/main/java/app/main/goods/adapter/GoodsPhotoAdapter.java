/*
 * Pages through goods photos and keeps a row of indicator dots in step with the current page.
 * setPhotos inflates one zoomable page and one dot per URL, starts each image load, and swaps the
 * new pages in; instantiateItem and destroyItem only attach and detach those prebuilt views. Once
 * the adapter is set as the pager's page change listener, onPageSelected lights the matching dot.
 * release drops the pages and the dot container, after which the adapter must not be used.
 */
package app.main.goods.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mitenia.image.ZoomImageLoadTask;
import com.mitenia.image.ZoomImageView;
import com.mitenia.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;

public class GoodsPhotoAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
	
	private List<View> pageViews;
	private Context context;
	private ViewGroup pointContainer;
	private ImageView loadingView;
	
	int pointSize = 8;
	int pointMargin = 5;
	
	public GoodsPhotoAdapter(Context context, ViewGroup container, ImageView loadingView) {
		this.context = context;
		pointContainer = container;
		this.loadingView = loadingView;
		pageViews = new ArrayList<View>();
		
		// Both the dot size and the dot spacing take this one dimension, replacing the defaults of
		// 8 and 5.
		int px = context.getResources().getDimensionPixelSize(R.dimen.banner_point_size);
		pointSize = pointMargin = px;
	}
	
	public void release() {
		pageViews.clear();
		pageViews = null;
		pointContainer = null;
	}
	
	public void setPhotos(List<String> photos) {
		// Null or empty input leaves the current pages and dots untouched.
		if (photos == null || photos.isEmpty())
			return;
		
		LayoutInflater inflater = LayoutInflater.from(context);
		List<View> newPageViews = new ArrayList<View>();
		pointContainer.removeAllViews();
		
		int count = 0;
		// Every dot shares this one params object, so all dots get the same size and left margin.
		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(pointSize, pointSize);
		
		for (String url : photos) {
			//添加ViewPager页面
			View layout = inflater.inflate(R.layout.goods_pthoto_layout, null);
			assert layout != null;
			
			ZoomImageView picImg = (ZoomImageView) layout.findViewById(R.id.zoom_image_view);
			picImg.setHeightRatio(2.5f);
			// A blank URL still gets a page, just with no image loaded.
			if (!StringUtils.isBlank(url))
			{
				if (loadingView != null) {
					loadingView.setVisibility(View.VISIBLE);
				}
				ZoomImageLoadTask task = new ZoomImageLoadTask(url, picImg, loadingView);
				task.execute(url);
			}
			newPageViews.add(layout);
			
			//添加点
			View point = new View(context);
			point.setLayoutParams(params);
			// Only the first dot starts enabled, matching page 0.
			if (count == 0)
			{
				//设置初始状态
				point.setEnabled(true);
			}
			else {
				point.setEnabled(false);
			}
			point.setBackgroundResource(R.drawable.banner_point_selector);
			pointContainer.addView(point);
			
			//设置点之间的间隔
			ViewGroup.MarginLayoutParams m1 = (ViewGroup.MarginLayoutParams) point.getLayoutParams();
			m1.setMargins(pointMargin, 0, 0, 0);
			
			count++;
		}
		
		if (!newPageViews.isEmpty()) {
			pointContainer.requestLayout();//先刷新一下布局
			
			// The page list is rebuilt in place before notifying, so getCount and instantiateItem
			// see the new photos at the same time.
			pageViews.clear();
			pageViews.addAll(newPageViews);
			
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object o) {
		return view == o;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = pageViews.get(position);
		container.addView(view);
		
		return view;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		ViewPager pager = (ViewPager)container;
		pager.removeView((View) object);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int index) {
		int count = pointContainer.getChildCount();
		// An index past the dot count, such as one arriving before setPhotos has run, is ignored.
		if (count == 0 || index >= count)
			return;
		
		for (int i=0; i<count; i++) {
			if (i == index) {
				pointContainer.getChildAt(i).setEnabled(true);
			}
			else {
				pointContainer.getChildAt(i).setEnabled(false);
			}
		}
	}

}
