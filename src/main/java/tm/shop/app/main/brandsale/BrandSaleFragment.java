/*
 * Hosts the brand-sale page: a tab strip over a view pager, a side-menu button and a loading
 * overlay. IDLFragment takes the layout from getLayoutId and calls initViews. initViews finds the
 * views, styles the tabs and requests the category list with a BrandSaleCallback. The overlay is
 * shown when that request starts, and hideLoading is the package-level hook that hides it again.
 */
package tm.shop.app.main.brandsale;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitenia.framework.IDLFragment;
import com.mitenia.util.ClickGuard;
import com.mitenia.widgets.CustomViewPager;
import com.mitenia.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;
import tm.zzt.app.main.MainActivity;
import tm.zzt.app.main.menu.MenuActivity;
import app.request.ApiManager2;

public class BrandSaleFragment extends IDLFragment implements View.OnClickListener {

	CustomViewPager viewPager;
	PagerSlidingTabStrip tabStrip;

	List<Fragment> fragments = new ArrayList<Fragment>();
	List<String> titles = new ArrayList<String>();
	
	private RelativeLayout loadingLayout = null;
	private ImageView progressBar = null;
	@Override
	protected void initViews(View rootView) {
		View sideNavBtn = rootView.findViewById(R.id.sideNavBtn);
		sideNavBtn.setOnClickListener(this);
		View navTitle = rootView.findViewById(R.id.navTitle);
		navTitle.setOnTouchListener(ClickGuard.createTouchBlocker());

		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);

		tabStrip.setSelectedTextColor(getResources().getColor(R.color.purple_font));
		tabStrip.setIndicatorColor(getResources().getColor(R.color.order_query_tab_pressed));
		
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.layout_loading);
		progressBar = (ImageView) rootView.findViewById(R.id.myprogressBar);
		
		viewPager = (CustomViewPager) rootView.findViewById(R.id.viewPaper);
	
		// This call must come after the loading views are looked up, because showLoading uses them
		// at once.
		loadBrands();
	}
	
	private void loadBrands() {
		showLoading();
		ApiManager2.getInstance().getFClass(new BrandSaleCallback(this));
	}
	
	@Override
	protected void bindViews(View rootView) {
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.brand_sale_fragment;
	}

	@Override
	protected String getPageName() {
		// The page name is returned to IDLFragment; the text means "brand sale".
		return "品牌特卖";
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sideNavBtn:
			((MainActivity) getActivity()).gotoActivity(MenuActivity.class);
			break;
		}
	}
	
	private void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		// The progress image's background must be an AnimationDrawable in the layout, or this cast
		// fails.
		AnimationDrawable animBackground = (AnimationDrawable) progressBar.getBackground();
		animBackground.start();
	}

	final void hideLoading() {
		loadingLayout.setVisibility(View.INVISIBLE);
	}
}
