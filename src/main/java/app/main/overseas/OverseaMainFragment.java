/*
 * Overseas home page. Category tabs, banners and special-selling activities share one
 * pull-to-refresh list with an up button. requestData sends two requests, for the banner and for
 * the category classes. loadSpecialSelling fetches the activities of one category behind an
 * in-page loading animation that the callbacks hide. Tapping a row opens a goods list chosen by
 * its ProductTag, with promotion details passed as extras.
 */
package app.main.overseas;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLFragment;
import com.mitenia.util.JsonUtil;

import java.util.List;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

import tm.zzt.app.R;
import tm.zzt.app.domain.Promotion;
import tm.zzt.app.domain.SpecialSelling;
import tm.zzt.app.domain.SpecialSellingActivity;
import app.enums.ListType;
import app.enums.ProductTag;
import app.enums.SortOrder;
import app.main.goods.NormalGoodsListActivity;
import app.main.goods.TieinGoodsListActivity;
import tm.zzt.app.main.overseas.activities.OverseaSaleAdapter;
import app.request.ApiManager;
import app.request.ApiManager2;

/**
 * Banners and special sellings are loaded on create and on refresh. Activities for a category load
 * once the categories arrive, on a tab tap and on refresh, with an in-page loading animation.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB) 
public class OverseaMainFragment extends IDLFragment implements OnClickListener, OnItemClickListener,
		IXListViewListener {

	XListView listView;
	OverseaSaleAdapter saleAdapter;
	/**
	 * Fields from here to haveGoods are not read in the code shown here.
	 */
	private boolean loaded;
	View upButton;
	/** Last visibility given to the category bar by ScrollVisibilityListener. */
	int backTopVisibility = View.GONE;
	private View noDataView;
	private View errDataView;
	private View sideNavButton;
	RelativeLayout saleLayout;
	/**
	 * Shared by every instance because it is static.
	 */
	static List<SpecialSelling> goodsList;
	private String keyword;
	private SortOrder sortOrder;
	private int pageIndex;
	/**
	 * Category last chosen; onRefresh sends it as it stands, null until something assigns it.
	 */
	String afCode;
	int page;
	private String nameFilter = null;
	private String priceFilter = null;
	private String brandFilter = null;
	private boolean haveGoods = false;
	boolean destroyed = false;
	/**
	 * Static, but assigned from each new view in initViews. It holds the view of the most recently
	 * created instance and is cleared in onDestroy.
	 */
	public static LinearLayout categoryTabBar;
	/**
	 * Not read in the code shown here.
	 */
	private static final int PAGE_SIZE = 2;

	@SuppressLint("NewApi") @Override
	protected void initViews(View view) {
		sideNavButton = view.findViewById(R.id.sideNavBtn);
		sideNavButton.setOnClickListener(new OpenMenuListener(this));

		this.saleLayout = (RelativeLayout) view.findViewById(R.id.oversea_sale_ly);
		this.listView = (XListView) view.findViewById(R.id.listView);
		this.upButton = view.findViewById(R.id.upBtn);
		this.upButton.setOnClickListener(this);
		// handler is built by its field initializer while the object is constructed, so the
		// adapter gets a non-null handler here.
		this.saleAdapter = new OverseaSaleAdapter(getActivity(), handler);
		this.noDataView = view.findViewById(R.id.noData);
		this.errDataView = view.findViewById(R.id.errData);
		// The null initializers on these fields run while the object is constructed, before
		// initViews, so they never overwrite these lookups.
		this.loadingLayout = (RelativeLayout) view.findViewById(R.id.layout_loading);
		this.loadingImage = (ImageView) view.findViewById(R.id.myprogressBar);
		// Writes the static field, so the newest instance's tab bar replaces any earlier one.
		this.categoryTabBar = (LinearLayout) view.findViewById(R.id.tabBar);
		this.listView.setAdapter(saleAdapter);
		this.listView.setXListViewListener(this);
		this.listView.setPullLoadEnable(false);
		this.listView.setPullRefreshEnable(true);
		// Scroll handling is delegated to ScrollVisibilityListener, which also records
		// backTopVisibility.
		this.listView.setOnScrollListener(new ScrollVisibilityListener(this));
		this.listView.setOnItemClickListener(this);
		// The showLoading argument is not read by requestData.
		requestData(true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.overseas_main_fragment;
	}

	private void requestData(boolean showLoading) {

		// Banner and category requests go out together, and neither waits for the other.
		ApiManager2.getInstance().getIndexBanner(true, new BannerCallback(this, getActivity()));

		ApiManager.getInstance().getCorssfClasses(new SpecialSellingCallback(this, getActivity()));

	}

	final void loadSpecialSelling(String category) {
		// The animation starts before the request; the callback must call hideLoading to stop
		// showing it.
		showLoading();

		ApiManager.getInstance().getSpecialSellingActivitiesByScene(ListType.overseasAvailable, category, new SpecialSellingActivityCallback(this));

	}

	final void updateContent() {
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	protected void bindViews(View view) {
	}

	@Override
	protected String getPageName() {
		return "免税店";
	}

	@Override
	public void onRefresh() {
		requestData(false);
		// Activities for the current afCode reload alongside the banner and categories.
		loadSpecialSelling(afCode);
	}

	@Override
	public void onLoadMore() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upBtn:
			this.listView.setSelection(0);
			this.upButton.setVisibility(View.GONE);
		}
	}

	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		// Header rows of the XListView give null from the wrapping adapter. Boolean and String
		// items are non-activity rows of OverseaSaleAdapter. All of these are ignored.
		if (item == null || item instanceof Boolean || item instanceof String) {
			return;
		}
		SpecialSellingActivity activity = (SpecialSellingActivity) item;
		ProductTag productTag = ProductTag.fromCode(activity.getType());
		if (productTag == null) {
			return;
		}
		Promotion promotion = activity.getPromotion();
		Bundle params = new Bundle();
		params.putString("activityId", activity.getId());
		params.putString("title", activity.getTitle());
		params.putString("shareUrl", activity.getShareUrl());
		params.putString("shareImgUrl", activity.getActivityPicUrl());
		params.putBoolean("isShare", true);
		// The promotion travels as JSON along with its type and the show time. These are the same
		// keys OverseasGoodsFragment.bindViews reads back.
		if (promotion != null) {
			params.putString("promotion", JsonUtil.toJson(promotion));
			params.putString("type", promotion.getType());
			params.putString("time", activity.getShowTime());
		}
		if (ProductTag.hot.equals(productTag)) {
			// 什么也不做
		} else if (ProductTag.tiein.equals(productTag)) {
			((IDLActivity) getActivity()).gotoActivity(TieinGoodsListActivity.class, params);
		} else {
			((IDLActivity) getActivity()).gotoActivity(NormalGoodsListActivity.class, params);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static stops it from holding this destroyed instance's view.
		categoryTabBar = null;
	}

	private RelativeLayout loadingLayout = null;
	private ImageView loadingImage = null;

	private void showLoading() {
		loadingLayout.setVisibility(View.VISIBLE);
		((AnimationDrawable) loadingImage.getBackground()).start();
	}

	final void hideLoading() {
		// INVISIBLE keeps the overlay's layout space.
		loadingLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Built when the object is constructed and passed to the adapter in initViews.
	 */
	Handler handler = new ShareCodeHandler(this);
}
