/*
 * Hosts a menu page with a brand tab and a category tab, shown one at a time in a container.
 * initViews wires the tab bar and the back and search buttons, then requests system parameters.
 * The reply sets the search button's visibility and then calls addTabFragments. Checking a tab
 * calls showFragment, which creates each tab's fragment once and caches it. With push arguments,
 * bindViews selects the requested tab, and fromPush stops addTabFragments from overriding that
 * choice.
 */
package app.main.menu.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLFragment;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.widgets.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tm.zzt.app.R;
import app.main.search.SearchActivity;
import app.request.ApiManager;

public class IndexMenuFragment extends IDLFragment implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	private RadioGroup mTabRg;
	private RadioButton goodsClassifyButton;
	private RadioButton brandSellingButton;
	private View backButton; //返回
	private CustomViewPager viewPager;
	List<Fragment> fragments = new ArrayList<Fragment>();
	List<String> titles = new ArrayList<String>();
	/**
	 * Maps a checked button id, as a string, to its fragment; showFragment creates the map when
	 * first needed.
	 */
	private Map<String, IDLFragment> fragmentCache;
	View searchButton;
	private boolean fromPush = false;

	@Override
	protected int getLayoutId() {
		return R.layout.index_menu_fragment;
	}

	@Override
	protected void initViews(View rootView) {
		mTabRg = (RadioGroup) rootView.findViewById(R.id.tabBar);
		mTabRg.setOnCheckedChangeListener(this);

		backButton = rootView.findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);
		
		goodsClassifyButton=(RadioButton)rootView.findViewById(R.id.goodsClassifyBtn);
		brandSellingButton=(RadioButton)rootView.findViewById(R.id.brandSellingBtn);
		
		searchButton=rootView.findViewById(R.id.classify_search_btn);
		
		searchButton.setOnClickListener(this);
		
		// 查询搜索开关
		Dialog loadingDialog=LoadingDialogs.showDefaultLoading(getActivity(), true);
		ApiManager.getInstance().getAppSystemParameters(new IndexMenuCallback(
				this, loadingDialog));
	
	}
	
	/**
	 * Called from the system-parameter callback's UI runnables. Unless the page was opened from a
	 * push, it selects the brand tab, and onCheckedChanged then shows BrandSortFragment.
	 */
	final void addTabFragments(){
		fragments.add(new BrandSortFragment());
		fragments.add(new GoodsClassifyFragment());
		
		if(!fromPush){
			brandSellingButton.performClick();
			brandSellingButton.setChecked(true);
		}
		
	}

	@Override
	protected void bindViews(View rootView) {

		Bundle bundle = getArguments();
		
		// Only a true "push" flag counts. The "target" value then picks the tab: "brand" or
		// "GoodsCategory", and any other value selects none.
		if(bundle!=null && bundle.getBoolean("push"))
		{
			fromPush=bundle.getBoolean("push");
		
			if (bundle.getString("target").equals("brand")) {
				brandSellingButton.performClick();
				brandSellingButton.setChecked(true);
	        } else if(bundle.getString("target").equals("GoodsCategory")) {
	        	goodsClassifyButton.performClick();
				goodsClassifyButton.setChecked(true);				;
			}
		}		
	}	

	@Override
	protected String getPageName() {
		return "首页菜单";
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
			case R.id.goodsClassifyBtn:
				showFragment(GoodsClassifyFragment.class,String.valueOf(checkedId));
				break;
			case R.id.brandSellingBtn:
				showFragment(BrandSortFragment.class,String.valueOf(checkedId));
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			getActivity().finish();
			break;
		case R.id.classify_search_btn:
			// Opens search with request code 100 and no extras.
			gotoActivityForResult(SearchActivity.class,null,100);
			break;
		default:
			break;
		}

	}
	
	/**
	 * The tag is the checked button's id as a string, for example
	 * String.valueOf(R.id.brandSellingBtn), so switching back to a tab reuses the cached fragment.
	 * If reflection fails, the stack trace is printed, nothing is cached and no transaction runs.
	 */
	private void showFragment(Class<? extends IDLFragment> fagmentClass,
			String tag) {
		if (fragmentCache == null) {
			fragmentCache = new HashMap<String, IDLFragment>();
		}

		IDLFragment fragment = fragmentCache.get(tag);
		if (fragment == null) {
			try {
				fragment = fagmentClass.newInstance();
				fragment.attachActivity((IDLActivity) getActivity());
				fragmentCache.put(tag, fragment);
			} catch (java.lang.InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		if (fragment != null) {
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			ft.replace(R.id.container, fragment);
			// Each switch goes onto the child back stack, and the commit is allowed even after the
			// host's state has been saved.
			ft.addToBackStack(null);
			ft.commitAllowingStateLoss();
		}
	}

}
