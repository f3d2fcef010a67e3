/*
 * Shows a paged grid of goods filtered by a brand, category or activity id from the bundle given
 * in onArgsReceived. bindViews fills the optional promotion banner, share and navigation buttons,
 * then onLazyLoad resets filter and sort and loads page 1. The sort buttons, the in-stock toggle,
 * pull-to-refresh and load-more all go through loadGoods. loadGoods drops requests while one is
 * still marked loading and passes the page to GoodsListCallback. The cart badge is refreshed from
 * the session and again on each "RefreshCartNum" event, whose observer is removed in onDestroy.
 */
package app.main.goods;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenia.framework.EventCenter;
import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.framework.IDLFragment;
import com.mitenia.session.Session;
import com.mitenia.util.ClickGuard;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LoadingView;
import com.mitenia.util.NetworkUtil;
import com.mitenia.util.StringUtils;
import com.mitenia.widgets.IconTextView;

import java.util.List;

import me.maxwin.view.XListView;

import tm.zzt.app.R;
import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.Promotion;
import tm.zzt.app.domain.PromotionEntrie;
import app.enums.SortOrder;
import app.main.cart.CartActivity;
import app.main.goods.adapter.GoodsGridAdapter;
import app.request.ApiManager;

/**
 * 普通商品列表
 */
public class NormalGoodsListFragment extends IDLFragment 
	implements View.OnClickListener, AbsListView.OnScrollListener, EventCenter.EventObserver, XListView.IXListViewListener, GoodsGridAdapter.OnGoodsClickListener{
	
	/**
	 * Page numbers start at 1; every reload that replaces the list uses PAGE_FIRST.
	 */
	public static final int PAGE_SECOND = 2;
	
	public static final int PAGE_FIRST = 1;
	
	boolean destroyed = false;
	
	/**
	 * Tap state: showAllGoods flips the in-stock filter, and each Desc flag says the next tap of
	 * that sort button sorts descending.
	 */
	boolean showAllGoods = true;
	boolean discountSortDesc = true;
	boolean priceSortDesc = true;
	
	/**
	 * Last page loaded; onLoadMore asks for the page after it.
	 */
	int currentPage;
	
	/**
	 * Query parameters sent with every loadGoods call; onLazyLoad takes the ids from initArgs, and
	 * taps set the filter and sort fields.
	 */
	private boolean onlyHaveGoods;
	private SortOrder sortOrder;
	private String sortField;
	private String categoryId;	
	private String brandId;
	private String activityId;
	
	/**
	 * Bundle stored by onArgsReceived; bindViews does nothing when it is null, and onLazyLoad
	 * reads it without a check.
	 */
	private Bundle initArgs;
	
	private View backButton;
	private View sideNavButton;
	private TextView titleView;
	private View shareButton;
	
	View noDataView;
	View errorView;
	
	/** 购物车产品数量 */ 
	TextView cartNumText;
	
	private IconTextView haveGoodsIcon;
	private IconTextView discountIcon1;
	private IconTextView discountIcon2;
	private IconTextView priceIcon1;
	private IconTextView priceIcon2;
	
	private TextView priceButton;
	private TextView haveGoodsButton;
	private TextView discountButton;
	private TextView defaultButton;
	
	private LinearLayout haveGoodsLayout;
	
	private View upButton;
	
	private View promotionDescView;
	private Promotion promotion;
	//活动利率描述
    private TextView promotionText;
	//活动时限
	TextView promotionTimeView;
	private String listType;
	
	private String pageTitle;
	String shareUrl;
	private String shareImageUrl;
	private boolean shareEnabled;
	
	XListView listView;
	GoodsGridAdapter adapter;
	
	/**
	 * Overlay shown for loads that ask for it and hidden in onDestroyView.
	 */
	LoadingView loadingHelper;
	
	@Override
	protected void initViews(View fragmentContentView) {
		fragmentContentView.findViewById(R.id.navTitle).setOnTouchListener(ClickGuard.createTouchBlocker());
		
		backButton = fragmentContentView.findViewById(R.id.backBtn);
		backButton.setOnClickListener(new NormalGoodsListBackListener(this));
		
		sideNavButton = fragmentContentView.findViewById(R.id.sideNavBtn);
		cartNumText = (TextView)fragmentContentView.findViewById(R.id.cartGoodsNum);
		sideNavButton.setOnClickListener(new NormalGoodsListMenuListener(this));
		
		titleView = (TextView)fragmentContentView.findViewById(R.id.title);
		shareButton = fragmentContentView.findViewById(R.id.shareBtn);
		shareButton.setOnClickListener(new ReloadClickListener(this));
		
		listView = (XListView)fragmentContentView.findViewById(R.id.listView);
		adapter = new GoodsGridAdapter(getActivity(),this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// At this point only pull-to-refresh is on; the footer's load-more stays off.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnScrollListener(this);
		
		noDataView = fragmentContentView.findViewById(R.id.noData);
		errorView = fragmentContentView.findViewById(R.id.errData);
		
		
		upButton = fragmentContentView.findViewById(R.id.upBtn);
		upButton.setOnClickListener(this);
		
		haveGoodsLayout = (LinearLayout)fragmentContentView.findViewById(R.id.layout_havagoods);
		
		haveGoodsIcon = (IconTextView)fragmentContentView.findViewById(R.id.haveGoodsText);
		discountIcon1 = (IconTextView)fragmentContentView.findViewById(R.id.discountText1);
		discountIcon2 = (IconTextView)fragmentContentView.findViewById(R.id.discountText2);
		priceIcon1 = (IconTextView)fragmentContentView.findViewById(R.id.priceText1);
		priceIcon2 = (IconTextView)fragmentContentView.findViewById(R.id.priceText2);		
		promotionDescView= fragmentContentView.findViewById(R.id.promotiondescView);
		promotionText= (TextView) fragmentContentView.findViewById(R.id.promotionText);
		promotionTimeView = (TextView) fragmentContentView.findViewById(R.id.promotionTime);
		
		haveGoodsButton = (TextView)fragmentContentView.findViewById(R.id.haveGoodsBtn);
		discountButton = (TextView)fragmentContentView.findViewById(R.id.discountBtn);
		priceButton = (TextView)fragmentContentView.findViewById(R.id.priceBtn);
		defaultButton = (TextView)fragmentContentView.findViewById(R.id.defaultBtn);
		
		
		haveGoodsButton.setOnClickListener(this);
		defaultButton.setOnClickListener(this);
		discountButton.setOnClickListener(this);
		priceButton.setOnClickListener(this);
		haveGoodsLayout.setOnClickListener(this);
		
		// Registered here and removed in onDestroy, so events stop once the fragment is gone.
		IDLApplication.getInstance().getEventCenter().addObserver("RefreshCartNum", this);
		loadingHelper = new LoadingView((ViewGroup)fragmentContentView.findViewById(R.id.loadingGroup));
	}

	@Override
	public void onEvent(String eventName, Object... data) {
		if ("RefreshCartNum".equals(eventName)) {
			// The update is posted to the UI thread because it touches views.
			this.runOnUi(new CutItemBadgeUpdater(this));
		}
	}
	
	

	@Override
	protected void bindViews(View fragmentContentView) {
		// Without arguments nothing is bound and no load starts.
		if (initArgs != null) {
			String strPromotion = initArgs.getString("promotion");
			String type = initArgs.getString("type");
			// The banner stays visible only when "promotion" parses from JSON to a Promotion with
			// at least one entry; a missing string, a failed parse, or a null or empty entry list
			// each hide it.
			if (strPromotion != null) {
				promotionDescView.setVisibility(View.VISIBLE);
				promotion = JsonUtil.fromJson(strPromotion, Promotion.class);
				if (promotion != null) {
					List<PromotionEntrie> entris = promotion.getPromotionEntries();
					if (entris != null) {
						if (entris.size()>0) {
							promotionText.setText(promotion.getPromotionDesc(0, type));
							promotionTimeView.setText(initArgs.getString("time"));
						} else {
							promotionDescView.setVisibility(View.GONE);
						}
					} else {
						promotionDescView.setVisibility(View.GONE);
					}
				} else {
					promotionDescView.setVisibility(View.GONE);
				}
			} else {
				promotionDescView.setVisibility(View.GONE);
			}
			int from = initArgs.getInt("from");
			pageTitle = initArgs.getString("title");
			shareUrl = initArgs.getString("shareUrl");
			shareImageUrl = initArgs.getString("shareImgUrl");
	        // getBoolean returns a primitive, false when the key is absent, so the boxed value is
	        // never null.
	        Boolean b = initArgs.getBoolean("isShare");
	        shareEnabled = b == null ? false : b;
	        if (shareEnabled && !StringUtils.isEmpty(shareUrl)) {
	        	shareButton.setVisibility(View.VISIBLE);
	        } else {
	        	shareButton.setVisibility(View.VISIBLE);
	        }
			// NormalGoodsListActivity always puts 1, which shows the back button and hides the
			// side menu button.
			if (from == 1) {	//rendered with back navigation button.
				backButton.setVisibility(View.VISIBLE);
				sideNavButton.setVisibility(View.GONE);
			} else {	//rendered with drawer menu button.
				backButton.setVisibility(View.GONE);
				sideNavButton.setVisibility(View.VISIBLE);
			}
			// Called directly so the first page loads as soon as the views are bound.
			onLazyLoad();
		}
	}
	
	@Override
	public void onLazyLoad() {
		super.onLazyLoad();
		// Each lazy load starts unfiltered in default order.
		this.onlyHaveGoods = false;
		
		this.sortOrder = null;
		this.sortField = null;
		
		Bundle args = initArgs;
		this.brandId = args.getString("brandId");
		this.categoryId = args.getString("categoryId");
		this.activityId = args.getString("activityId");
		String title = args.getString("title");
		this.listType = args.getString("type");
		titleView.setText(title);
		
		adapter.setCachePrefix(categoryId);
		
		updateCartNum();
		loadGoods(PAGE_FIRST,true);
	}
	
	/**
	 * 刷新数量
	 */
	void updateCartNum() {
		Integer n = Session.getInstance().getCutItemNum();
		// A null or zero count hides the badge; a count of 3 shows "3".
		if (n == null || n == 0) {
			cartNumText.setVisibility(View.GONE);
		} else {
			cartNumText.setText(String.valueOf(n));
			cartNumText.setVisibility(View.VISIBLE);
		}
	}
	
	// 普通商品列表
	@Override
	protected int getLayoutId() {
		return R.layout.goods_normal_list_fragment;
	}

	@Override
	protected String getPageName() {
		return "商品列表";
	}
	
	@Override
	public void onArgsReceived(Bundle args) {
		super.onArgsReceived(args);
		// Kept for bindViews and onLazyLoad; the hosting activity calls this before committing the
		// fragment.
		initArgs = args;
	}
	
	/**
	 * While true, loadGoods drops further requests, such as a sort tap during a refresh, until the
	 * flag is cleared again.
	 */
	boolean loading;
	
	private void loadGoods(int page,boolean showLoading) {
		if (!loading) {
			loading = true;
			if(showLoading)
			loadingHelper.showLoading();
			// The sort, the filter and the ids all travel with the request, and GoodsListCallback
			// receives the page number asked for.
			ApiManager.getInstance().getSpecifiedGoods(
					brandId, categoryId, activityId, onlyHaveGoods, sortField,sortOrder, true, page, null, listType,
					new GoodsListCallback(this,getActivity(),page));
		}
	}
	
	@Override
	public void onRefresh() {
		// Reloads page 1 without the loading overlay.
		loadGoods(PAGE_FIRST,false);
	}
	
	@Override
	public void onLoadMore() {
		// After page 2 has loaded, this requests page 3.
		loadGoods(currentPage + 1,false);
	}
	
	@Override
	public void onGoodsClick(Goods goods) {
		Bundle b = new Bundle();
		// The whole Goods object travels as JSON under "goods".
		b.putString("goods", JsonUtil.toJson(goods));
		this.gotoActivityWithExtras(NormalGoodsActivity.class, b);
	}
	
	/**
	 * Ends both the refresh header and the load-more footer, and stamps the refresh time label.
	 */
	final void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		IDLApplication.getInstance().getEventCenter().removeObserver("RefreshCartNum", this);
		destroyed = true;
		// The null check covers a destroy that happens before initViews has run.
		if (adapter != null) {
			adapter.destroy();
		}
		adapter = null;
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Hides any overlay still showing when the view is torn down.
		if(loadingHelper != null)
		loadingHelper.hideLoading();
	}
	
	
	final void openCart() {
		this.gotoActivity2(CartActivity.class);
	}
	
	private void share() {
		if (!NetworkUtil.isNetworkAvailable()) {
			((IDLActivity) getActivity()).showToastText(getString(R.string.network_error_share_message));
		} else if (!shareEnabled) {
		}
	}
	
	String getShareTitle(String cateName) {
		return getString(R.string.share_activity_title,cateName);
	}
	
	String getShareContent(String cateName) {
		return getString(R.string.share_activity_content,cateName);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// When scrolling stops, the up button appears from the sixth row on: a first visible
		// position of 4 hides it, and 5 shows it.
		case SCROLL_STATE_IDLE:
			if (listView.getFirstVisiblePosition() < 5) {
				upButton.setVisibility(View.GONE);
            } else {
            	upButton.setVisibility(View.VISIBLE);
            }
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.upBtn:
			// Jumps to the top and hides the button at once, without waiting for the next idle
			// scroll state.
			listView.setSelection(0);
			upButton.setVisibility(View.GONE);
			break;
		case R.id.layout_havagoods:
			// Each tap flips between in-stock only and all goods. sortField and sortOrder are left
			// alone, so the reload keeps the current sort while the sort button colours are reset.
			if (showAllGoods) {
				haveGoodsIcon.setText(getString(R.string.menu_bg));
				this.onlyHaveGoods = true;
				this.showAllGoods = false;
				haveGoodsIcon.setEnabled(false);
				haveGoodsIcon.setTextColor(getResources().getColor(R.color.all_pink));
				haveGoodsButton.setTextColor(getResources().getColor(R.color.all_pink));
			} else {
				haveGoodsIcon.setText("");
				haveGoodsIcon.setEnabled(true);
				this.onlyHaveGoods = false;
				this.showAllGoods = true;
				haveGoodsIcon.setTextColor(getResources().getColor(R.color.select_item));
				haveGoodsButton.setTextColor(getResources().getColor(R.color.select_item));
				
			}
			defaultButton.setTextColor(getResources().getColor(R.color.select_item));
			discountButton.setTextColor(getResources().getColor(R.color.select_item));
			priceButton.setTextColor(getResources().getColor(R.color.select_item));
			loadGoods(PAGE_FIRST,true);
			break;
		case R.id.defaultBtn :
			// Clears the sort and resets both direction flags, so the next discount or price tap
			// starts descending.
			this.sortOrder = null;
			this.sortField = null;
			discountIcon1.setTextColor(getResources().getColor(R.color.select_not_item));
			discountIcon2.setTextColor(getResources().getColor(R.color.select_not_item));
			priceIcon1.setTextColor(getResources().getColor(R.color.select_not_item));
			priceIcon2.setTextColor(getResources().getColor(R.color.select_not_item));
			discountSortDesc = true;
			priceSortDesc = true;
			
			discountButton.setTextColor(getResources().getColor(R.color.select_item));
			priceButton.setTextColor(getResources().getColor(R.color.select_item));
			defaultButton.setTextColor(getResources().getColor(R.color.all_pink));
			discountButton.setSelected(false);
			priceButton.setSelected(false);
			loadGoods(PAGE_FIRST,true);
			break;
		case R.id.discountBtn:
			
			priceIcon1.setTextColor(getResources().getColor(R.color.select_not_item));
			priceIcon2.setTextColor(getResources().getColor(R.color.select_not_item));
			
			// Resetting priceSortDesc makes a later price tap start descending. Taps alternate, so
			// discount, discount, price gives discount desc, then discount asc, then price desc,
			// and icon1 lights for descending while icon2 lights for ascending.
			priceSortDesc = true;
			if(discountSortDesc) {
				this.sortOrder = SortOrder.desc;
				discountSortDesc = false;
				discountIcon1.setTextColor(getResources().getColor(R.color.all_pink));
				discountIcon2.setTextColor(getResources().getColor(R.color.select_not_item));
				
			} else {
				this.sortOrder = SortOrder.asc;
				discountSortDesc = true;
				discountIcon1.setTextColor(getResources().getColor(R.color.select_not_item));
				discountIcon2.setTextColor(getResources().getColor(R.color.all_pink));
			}
			this.sortField = "discount";
			defaultButton.setTextColor(getResources().getColor(R.color.select_item));
			priceButton.setTextColor(getResources().getColor(R.color.select_item));
			discountButton.setTextColor(getResources().getColor(R.color.all_pink));
			loadGoods(PAGE_FIRST,true);
			break;
		case R.id.priceBtn:
			discountIcon1.setTextColor(getResources().getColor(R.color.select_not_item));
			discountIcon2.setTextColor(getResources().getColor(R.color.select_not_item));
			// Mirror of the discount case with sortField "money"; resetting discountSortDesc makes
			// the next discount tap start descending.
			discountSortDesc = true;
			if(priceSortDesc) {
				this.sortOrder = SortOrder.desc;
				priceSortDesc = false;
				priceIcon1.setTextColor(getResources().getColor(R.color.all_pink));
				priceIcon2.setTextColor(getResources().getColor(R.color.select_not_item));
			} else {
				this.sortOrder = SortOrder.asc;
				priceSortDesc = true;
				priceIcon1.setTextColor(getResources().getColor(R.color.select_not_item));
				priceIcon2.setTextColor(getResources().getColor(R.color.all_pink));
			}
			this.sortField = "money";
			defaultButton.setTextColor(getResources().getColor(R.color.select_item));
			discountButton.setTextColor(getResources().getColor(R.color.select_item));
			priceButton.setTextColor(getResources().getColor(R.color.all_pink));
			loadGoods(PAGE_FIRST,true);
			break;
		default:
			break;
		}
	}
}
