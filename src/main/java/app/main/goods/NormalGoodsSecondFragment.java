/*
 * Shows a pageable grid of goods for one category or activity, with sort buttons, an in-stock
 * toggle and a popup filter for category, price and brand. The host passes a Bundle through
 * onArgsReceived. bindViews reads display options from that Bundle and calls onLazyLoad, which
 * fetches the category header and the first page. Later queries (refresh, load more, sort,
 * in-stock, filter finish) rebuild a SeachTag from the cateid, priceid and brandid entries in
 * PreferenceCache. Each is then passed to loadGoods with the current sort and in-stock fields.
 * loadGoods does nothing while the requesting flag is set, and results arrive through callback
 * objects that are given this fragment.
 */
package app.main.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenia.framework.IDLFragment;
import com.mitenia.session.Session;
import com.mitenia.util.ClickGuard;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LoadingView;
import com.mitenia.util.NetworkUtil;
import com.mitenia.util.PreferenceCache;
import com.mitenia.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.maxwin.view.XListView;

import tm.zzt.app.R;
import tm.zzt.app.domain.AppFilterParm;
import tm.zzt.app.domain.Category;
import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.SeachTag;

import app.enums.SortOrder;
import app.request.ApiManager;
import app.main.goods.adapter.BrandMenuAdapter;
import app.main.goods.adapter.CategoryMenuAdapter;
import app.main.goods.adapter.ClassifyAdapter;
import app.main.goods.adapter.GoodsGridAdapter;
import app.main.goods.adapter.PriceMenuAdapter;

public class NormalGoodsSecondFragment extends IDLFragment implements
		OnClickListener, OnScrollListener, XListView.IXListViewListener,
		ClassifyAdapter.OnCategoryClickListener,
		GoodsGridAdapter.OnGoodsClickListener {
	/**
	 * Values of the "from" argument. bindViews compares only against FROM_BACK, so any other
	 * value, including a missing key (0), shows the side-nav button instead of the back button.
	 */
	public static final int FROM_BACK = 1;
	public static final int FROM_SIDE_NAV = 2;
	String shareUrl;
	private String shareImgUrl;
	private String title;
	private String categoryId;
	private String goodsType;
	private String sortField;
	/**
	 * Null together with a null sortField means default order. The discount and price buttons set
	 * it.
	 */
	private SortOrder sortOrder;
	private String activityId;
	private Bundle arguments;
	private boolean shareEnabled;
	/**
	 * Page number onLoadMore builds on as currentPage + 1. loadGoods has its own parameter of the
	 * same name and does not assign this field.
	 */
	int currentPage;
	LoadingView loadingView;
	View backButton;
	View shareButton;
	XListView listView;
	GoodsGridAdapter goodsAdapter;
	View noDataView;
	View errDataView;
	LinearLayout titleLayout;
	private boolean haveGoodsOnly;// 是否只显示有货
	private View sideNavButton;
	private TextView title_text;
	List<Category> categories;
	// 筛选数据
	private String defaultType;
	private String brandId2;
	private String defaultCategoryId;
	private View upButton;
	private View popupLayout;
	/**
	 * Inverse of haveGoodsOnly: true means the next tap on the in-stock row turns the filter on.
	 */
	boolean haveGoodsSelected = true;
	/**
	 * True means the next tap on that sort button requests descending order. Tapping the other
	 * sort button resets it to true.
	 */
	boolean discountAsc = true;
	boolean priceAsc = true;

	// 筛选数据

	private TextView haveGoodsBtn;
	private TextView discountBtn;
	private TextView priceBtn;
	private TextView defaultBtn;
	private TextView haveGoodsText;
	private LinearLayout haveGoodsLayout;
	private TextView discountText1;
	private TextView discountText2;
	private TextView priceText1;
	private TextView priceText2;
	private RelativeLayout contentLayout;
	private TextView cartNumText;
	// 筛选数据

	boolean requesting;
	boolean destroyed = false;

	private PopupWindow categoryPopup;

	@Override
	protected int getLayoutId() {
		return R.layout.goods_second_list_fragment;
	}

	/**
	 * Looks up every view and wires listeners. The fragment itself handles clicks on share, up,
	 * the sort buttons and the in-stock row, and it receives list refresh, load-more and scroll
	 * events.
	 */
	@Override
	protected void initViews(View view) {

		titleLayout = (LinearLayout) view.findViewById(R.id.navTitle);
		titleLayout.setOnTouchListener(ClickGuard.createTouchBlocker());
		backButton = view.findViewById(R.id.backBtn);
		backButton.setOnClickListener(new BackClickListener(this));

		sideNavButton = view.findViewById(R.id.sideNavBtn);
		sideNavButton.setOnClickListener(new MainMenuClickListener(this));
		title_text = (TextView) view.findViewById(R.id.title);
		popupLayout = view.findViewById(R.id.popuwindow_ly);
		shareButton = view.findViewById(R.id.shareBtn);
		shareButton.setOnClickListener(this);
		cartNumText = (TextView) view.findViewById(R.id.cartGoodsNum);

		listView = (XListView) view.findViewById(R.id.listView);
		goodsAdapter = new GoodsGridAdapter(getActivity(), this);
		listView.setAdapter(goodsAdapter);
		listView.setXListViewListener(this);
		// Pull-to-load starts off and nothing in this class turns it on. Pull-to-refresh is on and
		// triggers onRefresh.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnScrollListener(this);
		noDataView = view.findViewById(R.id.noData);
		errDataView = view.findViewById(R.id.errData);

		upButton = view.findViewById(R.id.upBtn);
		upButton.setOnClickListener(this);

		// 筛选数据
		haveGoodsBtn = (TextView) view.findViewById(R.id.haveGoodsBtn);
		discountBtn = (TextView) view.findViewById(R.id.discountBtn);
		priceBtn = (TextView) view.findViewById(R.id.priceBtn);
		defaultBtn = (TextView) view.findViewById(R.id.defaultBtn);

		haveGoodsText = (TextView) view.findViewById(R.id.haveGoodsText);
		haveGoodsLayout = (LinearLayout) view
				.findViewById(R.id.layout_havagoods);

		discountText1 = (TextView) view.findViewById(R.id.discountText1);
		discountText2 = (TextView) view.findViewById(R.id.discountText2);

		priceText1 = (TextView) view.findViewById(R.id.priceText1);
		priceText2 = (TextView) view.findViewById(R.id.priceText2);
		contentLayout = (RelativeLayout) view.findViewById(R.id.relative_layout);
		// 筛选数据

		haveGoodsLayout.setOnClickListener(this);
		haveGoodsBtn.setOnClickListener(this);
		defaultBtn.setOnClickListener(this);
		discountBtn.setOnClickListener(this);
		priceBtn.setOnClickListener(this);

		// loadGoods shows this overlay when asked, and onDestroyView hides it.
		loadingView = new LoadingView((ViewGroup) view
				.findViewById(R.id.loadingGroup));

	}

	/**
	 * Does nothing when no arguments have arrived, so onArgsReceived must run before the view is
	 * bound for anything to load.
	 */
	@Override
	protected void bindViews(View view) {
		if (arguments != null) {
			int from = arguments.getInt("from");
			title = arguments.getString("title");
			shareUrl = arguments.getString("shareUrl");
			shareImgUrl = arguments.getString("shareImgUrl");
			// Bundle.getBoolean returns false for a missing key and the result is autoboxed, so
			// isShare is never null here.
			Boolean isShare = arguments.getBoolean("isShare");
			shareEnabled = isShare == null ? false : isShare;

			if (shareEnabled && !StringUtils.isEmpty(shareUrl)) {
				shareButton.setVisibility(View.VISIBLE);
			} else {
				shareButton.setVisibility(View.VISIBLE);
			}
			// 设置显示
			if (from == FROM_BACK) {
				backButton.setVisibility(View.VISIBLE);
				sideNavButton.setVisibility(View.GONE);
			} else {
				backButton.setVisibility(View.GONE);
				sideNavButton.setVisibility(View.VISIBLE);
			}
			onLazyLoad();
		}
	}

	/**
	 * Resets the sort and in-stock state and copies ids from the arguments into fields. Then it
	 * loads the category header, the cart count and page 1 with the loading overlay. It reads
	 * arguments without a null check, so onArgsReceived must have stored a bundle.
	 * defaultCategoryId and defaultType keep the launch values, and later queries fall back to
	 * them when no category filter is cached.
	 */
	@Override
	public void onLazyLoad() {
		super.onLazyLoad();
		haveGoodsOnly = false;
		sortOrder = null;
		sortField = null;

		Bundle bundle = arguments;
		brandId2 = bundle.getString("brandId");
		categoryId = bundle.getString("categoryId");
		defaultCategoryId = categoryId;
		activityId = bundle.getString("activityId");
		goodsType = bundle.getString("type");
		defaultType = goodsType;
		title_text.setText(title);
		goodsAdapter.setCachePrefix(categoryId);
		// 加载顶部分类
		loadCategoryGoods();
		loadCutItemNum();
		// Unlike the other query builders, this one reads the cateId, priceId and brandId fields
		// set on filter finish rather than PreferenceCache. They are null on a first load, so the
		// launch categoryId is used and selectReq stays false.
		SeachTag stag = new SeachTag();
		if (!StringUtils.isEmpty(cateId)) {
			stag.setSelectReq(true);
			stag.setGoodsCategate(cateId);
		} else {
			stag.setSelectReq(false);
			stag.setGoodsCategate(categoryId);

		}

		if (!StringUtils.isEmpty(priceId)) {
			stag.setSelectReq(true);
			stag.setPrice(priceId);
		}
		if (!StringUtils.isEmpty(brandId)) {
			stag.setSelectReq(true);
			stag.setBrank(brandId);
		}
		if (!StringUtils.isEmpty(goodsType)) {
			stag.setType(goodsType);
		}
		loadGoods(true, 1, stag);

	}

	// 购物车图标
	void loadCutItemNum() {
		// Triggers the session's cart count lookup.
		Session.getInstance().getCutItemNum();
	}

	@Override
	protected String getPageName() {
		return "商品列表";
	}

	/**
	 * Stores the host's Bundle for bindViews and onLazyLoad to read later.
	 */
	@Override
	public void onArgsReceived(Bundle bundle) {
		super.onArgsReceived(bundle);
		arguments = bundle;
	}

	/**
	 * Requests the categories under categoryId, with CategoryCallback given this fragment to
	 * deliver the result. After a filter finish, categoryId holds the chosen category, so a later
	 * refresh asks for that one.
	 */
	private void loadCategoryGoods() {

		ApiManager.getInstance().getCategoriesByScCode(categoryId,
				new CategoryCallback(NormalGoodsSecondFragment.this));

	}

	/**
	 * Pull-to-refresh reloads the category header and page 1 without the overlay, using the filter
	 * now cached in PreferenceCache. Example: a cached cateid "12" gives goodsCategate "12" and
	 * type "3". An empty cateid falls back to defaultCategoryId and goodsType with selectReq
	 * false, though a cached price or brand id sets selectReq back to true.
	 */
	@Override
	public void onRefresh() {
		loadCategoryGoods();// 刷新顶部的大类分类
		String cateid = String.valueOf(PreferenceCache.get(getActivity(),
				"cateid", ""));
		String priceid = String.valueOf(PreferenceCache.get(getActivity(),
				"priceid", ""));
		String brandid = String.valueOf(PreferenceCache.get(getActivity(),
				"brandid", ""));

		SeachTag stag = new SeachTag();

		if (!StringUtils.isEmpty(cateid)) {
			stag.setSelectReq(true);
			stag.setGoodsCategate(cateid);
			stag.setType("3");
		} else {
			stag.setSelectReq(false);
			stag.setType(goodsType);
			stag.setGoodsCategate(defaultCategoryId);

		}

		if (!StringUtils.isEmpty(priceid)) {
			stag.setSelectReq(true);
			stag.setPrice(priceid);
		}
		if (!StringUtils.isEmpty(brandid)) {
			stag.setSelectReq(true);
			stag.setBrank(brandid);
		}
		loadGoods(false, 1, stag);

	}

	/**
	 * Builds the same query as onRefresh and asks for the page after currentPage. It does not
	 * reload the category header and shows no overlay.
	 */
	@Override
	public void onLoadMore() {
		SeachTag stag = new SeachTag();
		String cateid = String.valueOf(PreferenceCache.get(getActivity(),
				"cateid", ""));
		String priceid = String.valueOf(PreferenceCache.get(getActivity(),
				"priceid", ""));
		String brandid = String.valueOf(PreferenceCache.get(getActivity(),
				"brandid", ""));
		if (!StringUtils.isEmpty(cateid)) {
			stag.setSelectReq(true);
			stag.setGoodsCategate(cateid);
			stag.setType("3");
		} else {
			stag.setSelectReq(false);
			stag.setGoodsCategate(defaultCategoryId);
			stag.setType(goodsType);
		}

		if (!StringUtils.isEmpty(priceid)) {
			stag.setSelectReq(true);
			stag.setPrice(priceid);
		}
		if (!StringUtils.isEmpty(brandid)) {
			stag.setSelectReq(true);
			stag.setBrank(brandid);
		}
		loadGoods(false, currentPage + 1, stag);
	}

	/**
	 * Passes the tapped goods to NormalGoodsActivity as a JSON string under the key "goods".
	 */
	@Override
	public void onGoodsClick(Goods goods) {
		Bundle bundle = new Bundle();
		bundle.putString("goods", JsonUtil.toJson(goods));
		gotoActivityWithExtras(NormalGoodsActivity.class, bundle);
	}

	/**
	 * Ends both the refresh and load-more indicators and sets the refresh-time label.
	 */
	final void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * Clears the three cached filter keys so the next instance starts unfiltered, then destroys
	 * and drops the adapter.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		destroyed = true;
		PreferenceCache.put(NormalGoodsSecondFragment.this.getActivity(),
				"cateid", "");
		PreferenceCache.put(NormalGoodsSecondFragment.this.getActivity(),
				"priceid", "");
		PreferenceCache.put(NormalGoodsSecondFragment.this.getActivity(),
				"brandid", "");
		if (goodsAdapter != null) {
			goodsAdapter.destroy();
		}
		goodsAdapter = null;
	}

	/**
	 * Hides the loading overlay in case a request was still showing it when the view went away.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (loadingView != null) {
			loadingView.hideLoading();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	// 筛选窗口
	private PopupWindow filterPopup;
	// 分类筛选结果,品牌筛选结果,价格区间结果
	private String cateId, priceId, brandId;// 初始化id
	/**
	 * Adapters for the three filter grids. showFilterPopup creates new ones each time it opens.
	 */
	CategoryMenuAdapter category_adapter;
	PriceMenuAdapter price_adapter;
	BrandMenuAdapter brand_adapter;

	private View filterCloseView;

	/**
	 * Updates the back-to-top button only when scrolling stops. The threshold is position 5: a
	 * first visible position of 3 hides it, 7 shows it.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			if (listView.getFirstVisiblePosition() < 5) {
				upButton.setVisibility(View.GONE);
			} else {
				upButton.setVisibility(View.VISIBLE);
			}
		default:
			break;
		}
	}

	/**
	 * Reads the three cached filter ids before dispatching, on every click. Each branch that sends
	 * a query builds its SeachTag the same way. A cached category id wins, with type "3";
	 * otherwise defaultCategoryId and goodsType are used. Cached price and brand ids are added
	 * when present.
	 */
	@Override
	public void onClick(View v) {
		SeachTag stag = new SeachTag();
		String cateid = String.valueOf(PreferenceCache.get(getActivity(),
				"cateid", ""));
		String priceid = String.valueOf(PreferenceCache.get(getActivity(),
				"priceid", ""));
		String brandid = String.valueOf(PreferenceCache.get(getActivity(),
				"brandid", ""));
		switch (v.getId()) {
		case R.id.upBtn:
			listView.setSelection(0);
			upButton.setVisibility(View.GONE);
			break;
		// Finish button of the filter popup: closes the popup, copies non-empty cached ids into
		// the cateId, priceId and brandId fields, and reloads page 1 without the overlay. A chosen
		// category also replaces categoryId, so later header reloads use it. On this path
		// selectReq is true even when nothing is cached.
		case R.id.btn_finsh:
			dismissFilterPopup();
			if (!StringUtils.isEmpty(cateid)) {
				cateId = String.valueOf(PreferenceCache.get(getActivity(),
						"cateid", ""));
			}
			if (!StringUtils.isEmpty(priceid)) {
				priceId = String.valueOf(PreferenceCache.get(getActivity(),
						"priceid", ""));
			}
			if (!StringUtils.isEmpty(brandid)) {
				brandId = String.valueOf(PreferenceCache.get(getActivity(),
						"brandid", ""));
			}
			if (!StringUtils.isEmpty(cateid)) {
				stag.setSelectReq(true);
				stag.setGoodsCategate(cateid);
				stag.setType("3");
				categoryId = cateid;
			} else {
				stag.setSelectReq(true);
				stag.setType(goodsType);
				stag.setGoodsCategate(defaultCategoryId);
			}

			if (!StringUtils.isEmpty(priceid)) {
				stag.setPrice(priceId);
				stag.setSelectReq(true);
			}
			if (!StringUtils.isEmpty(brandid)) {
				stag.setSelectReq(true);
				stag.setBrank(brandId);
			}
			loadGoods(false, 1, stag);

			break;
		// The share button opens the filter popup below contentLayout, hides the back button and
		// relabels itself with the cancel string.
		case R.id.shareBtn:
			backButton.setVisibility(View.INVISIBLE);
			((TextView) shareButton).setText(getActivity().getString(R.string.alert_dialog_cancel));
			showFilterPopup(getActivity(), contentLayout);
			break;

		// Flips the in-stock filter and its colours and resets the three sort labels to the
		// unselected colour. It then reloads page 1 without the overlay. sortField and sortOrder
		// are left as they were, so an active sort still goes into the request.
		case R.id.layout_havagoods:// 有货
			if (haveGoodsSelected) {
				haveGoodsText.setText(getString(R.string.menu_bg));
				haveGoodsOnly = true;
				haveGoodsSelected = false;
				haveGoodsText.setEnabled(false);

				haveGoodsText.setTextColor(getResources().getColor(
						R.color.all_pink));
				haveGoodsBtn.setTextColor(getResources().getColor(
						R.color.all_pink));
			} else {
				haveGoodsText.setText("");
				haveGoodsText.setEnabled(true);
				haveGoodsOnly = false;
				haveGoodsSelected = true;

				haveGoodsText.setTextColor(getResources().getColor(
						R.color.select_item));
				haveGoodsBtn.setTextColor(getResources().getColor(
						R.color.select_item));
			}
			defaultBtn.setTextColor(getResources().getColor(
					R.color.select_item));
			discountBtn.setTextColor(getResources().getColor(
					R.color.select_item));
			priceBtn.setTextColor(getResources().getColor(
					R.color.select_item));
			if (!StringUtils.isEmpty(cateid)) {
				stag.setSelectReq(true);
				stag.setGoodsCategate(cateid);
				stag.setType("3");
			} else {
				stag.setSelectReq(false);
				stag.setGoodsCategate(defaultCategoryId);
				stag.setType(goodsType);
			}

			if (!StringUtils.isEmpty(priceid)) {
				stag.setSelectReq(true);
				stag.setPrice(priceid);
			}
			if (!StringUtils.isEmpty(brandid)) {
				stag.setSelectReq(true);
				stag.setBrank(brandid);
			}

			loadGoods(false, 1, stag);
			break;
		// Clears the sort, resets both toggles to their first-tap state and greys the arrow
		// labels, then reloads page 1 with the overlay.
		case R.id.defaultBtn:// 默认排列
			sortOrder = null;
			sortField = null;
			discountText1.setTextColor(getResources().getColor(
					R.color.select_not_item));
			discountText2.setTextColor(getResources().getColor(
					R.color.select_not_item));
			priceText1.setTextColor(getResources().getColor(
					R.color.select_not_item));
			priceText2.setTextColor(getResources().getColor(
					R.color.select_not_item));
			discountAsc = true;
			priceAsc = true;
			discountBtn.setTextColor(getResources().getColor(
					R.color.select_item));
			priceBtn.setTextColor(getResources().getColor(
					R.color.select_item));
			defaultBtn.setTextColor(getResources()
					.getColor(R.color.all_pink));
			discountBtn.setSelected(false);
			priceBtn.setSelected(false);
			if (!StringUtils.isEmpty(cateid)) {
				stag.setSelectReq(true);
				stag.setGoodsCategate(cateid);
				stag.setType("3");
			} else {
				stag.setGoodsCategate(defaultCategoryId);
				stag.setType(goodsType);
			}

			if (!StringUtils.isEmpty(priceid)) {
				stag.setSelectReq(true);
				stag.setPrice(priceid);
			}
			if (!StringUtils.isEmpty(brandid)) {
				stag.setSelectReq(true);
				stag.setBrank(brandid);
			}
			loadGoods(true, 1, stag);
			break;
		// Each tap alternates the direction. With discountAsc true the tap sends desc and sets it
		// to false; the next tap sends asc and sets it back. The price toggle is reset so its next
		// tap starts at desc again.
		case R.id.discountBtn:// 折扣排列
			priceText1.setTextColor(getResources().getColor(
					R.color.select_not_item));
			priceText2.setTextColor(getResources().getColor(
					R.color.select_not_item));
			priceAsc = true;
			if (discountAsc) {
				sortOrder = SortOrder.desc;
				discountAsc = false;
				discountText1.setTextColor(getResources().getColor(
						R.color.all_pink));

				discountText2.setTextColor(getResources().getColor(
						R.color.select_not_item));
			} else {
				sortOrder = SortOrder.asc;
				discountAsc = true;
				discountText1.setTextColor(getResources().getColor(
						R.color.select_not_item));

				discountText2.setTextColor(getResources().getColor(
						R.color.all_pink));
			}
			sortField = "discount";

			defaultBtn.setTextColor(getResources().getColor(
					R.color.select_item));
			priceBtn.setTextColor(getResources().getColor(
					R.color.select_item));
			discountBtn.setTextColor(getResources().getColor(
					R.color.all_pink));
			if (!StringUtils.isEmpty(cateid)) {
				stag.setSelectReq(true);
				stag.setGoodsCategate(cateid);
				stag.setType("3");
			} else {
				stag.setGoodsCategate(defaultCategoryId);
				stag.setType(goodsType);

			}

			if (!StringUtils.isEmpty(priceid)) {
				stag.setSelectReq(true);
				stag.setPrice(priceid);
			}
			if (!StringUtils.isEmpty(brandid)) {
				stag.setSelectReq(true);
				stag.setBrank(brandid);
			}
			loadGoods(true, 1, stag);

			break;
		// Same toggle as discount, sorting on the "money" field: first tap desc, second tap asc,
		// and the discount toggle is reset.
		case R.id.priceBtn:// 价格排列
			discountText1.setTextColor(getResources().getColor(
					R.color.select_not_item));
			discountText2.setTextColor(getResources().getColor(
					R.color.select_not_item));
			discountAsc = true;
			if (priceAsc) {
				sortOrder = SortOrder.desc;
				priceAsc = false;
				priceText1.setTextColor(getResources().getColor(
						R.color.all_pink));
				priceText2.setTextColor(getResources().getColor(
						R.color.select_not_item));
			} else {
				sortOrder = SortOrder.asc;
				priceAsc = true;
				priceText1.setTextColor(getResources().getColor(
						R.color.select_not_item));

				priceText2.setTextColor(getResources().getColor(
						R.color.all_pink));
			}
			sortField = "money";

			defaultBtn.setTextColor(getResources().getColor(
					R.color.select_item));
			discountBtn.setTextColor(getResources().getColor(
					R.color.select_item));
			priceBtn.setTextColor(getResources().getColor(
					R.color.all_pink));
			if (!StringUtils.isEmpty(cateid)) {
				stag.setSelectReq(true);
				stag.setGoodsCategate(cateid);
				stag.setType("3");
			} else {
				stag.setGoodsCategate(defaultCategoryId);
				stag.setType(goodsType);
			}

			if (!StringUtils.isEmpty(priceid)) {
				stag.setSelectReq(true);
				stag.setPrice(priceid);
			}
			if (!StringUtils.isEmpty(brandid)) {
				stag.setSelectReq(true);
				stag.setBrank(brandid);
			}
			loadGoods(true, 1, stag);

			break;
		default:
			break;
		}
	}

	// 打开分类列表
	private void openCategoryList(Category category) {
		// Closes categoryPopup if it is open, then launches NormalGoodsListActivity for the tapped
		// category with type "3".
		if (categoryPopup != null && categoryPopup.isShowing()) {
			categoryPopup.dismiss();
		}
		Bundle bundle = new Bundle();
		bundle.putString("categoryId", category.getId());
		bundle.putString("title", category.getName());
		bundle.putString("type", "3");
		Intent intent = new Intent();
		intent.putExtras(bundle);
		intent.setClass(getActivity(), NormalGoodsListActivity.class);
		getActivity().startActivity(intent);
	}

	@Override
	public void onCategoryClick(Category category) {
		openCategoryList(category);
	}

	/**
	 * Builds the popup's views only on first use and keeps them, sized to the full screen width
	 * and 80% of its height; a 1080x1920 screen gives 1080 by 1536. On every show it recreates the
	 * three data lists and adapters and preselects the cached ids. It then picks sections and the
	 * request type from defaultType and requests the filter options.
	 */
	private void showFilterPopup(Context ctx, View parent) {
		if (filterPopup == null) {
			LayoutInflater layoutInflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = layoutInflater.inflate(R.layout.filter_categote,
					null);
            // GridView
			categoryGrid = (GridView) contentView
					.findViewById(R.id.gv_goods_categate);
			priceGrid = (GridView) contentView.findViewById(R.id.gv_price_space);
			brandGrid = (GridView) contentView.findViewById(R.id.gv_brand);
			// 完成按钮
			finishButton = (Button) contentView.findViewById(R.id.btn_finsh);
			categateLabel = (TextView) contentView
					.findViewById(R.id.tv_categate);
			// 第一个分割横线
			firstSectionView = (View) contentView.findViewById(R.id.view_one);
			categateText = (TextView) contentView
					.findViewById(R.id.tv_categate);
			brandText = (TextView) contentView.findViewById(R.id.tv_brand);
			thirdSectionView = (View) contentView.findViewById(R.id.view_thrid);
			priceText = (TextView) contentView.findViewById(R.id.tv_price);
			secondSectionView = (View) contentView
					.findViewById(R.id.view_second);
			// 设置popupwindow的宽和高
			int[] screenDimens = NetworkUtil.getScreenSize(getActivity());
			filterPopup = new PopupWindow(contentView, screenDimens[0],
					(int) (screenDimens[1] * 0.8));

		}

		filterPopup.setAnimationStyle(R.style.AnimationFade);
		filterPopup.setFocusable(true);
		filterPopup.setOutsideTouchable(true);
		// An empty background drawable, together with setOutsideTouchable, lets touches outside
		// the popup dismiss it.
		filterPopup.setBackgroundDrawable(new BitmapDrawable());
		filterPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		filterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		filterPopup.showAsDropDown(parent, 0, 0);
		// Routes the finish button to onClick's btn_finsh case.
		finishButton.setOnClickListener(this);
		// 设置背景
		WindowManager.LayoutParams lp = NormalGoodsSecondFragment.this.getActivity()
				.getWindow().getAttributes();
		// Dims the activity window to half opacity while the popup shows. FilterDismissListener is
		// registered for the dismissal.
		lp.alpha = 0.5f;
		NormalGoodsSecondFragment.this.getActivity().getWindow().setAttributes(lp);
		// 设置PopupWindow消失监听
		filterPopup.setOnDismissListener(new FilterDismissListener(this));
		categoryData = new ArrayList<>();
		priceData = new ArrayList<>();
		brandData = new ArrayList<>();
		category_adapter = new CategoryMenuAdapter(NormalGoodsSecondFragment.this.getActivity(),
				categoryData);
		price_adapter = new PriceMenuAdapter(NormalGoodsSecondFragment.this.getActivity(),
				priceData);
		brand_adapter = new BrandMenuAdapter(NormalGoodsSecondFragment.this.getActivity(),
				brandData);

		// These reads cast instead of using String.valueOf, so a non-String value under these keys
		// throws ClassCastException here.
		String cateid = (String) PreferenceCache.get(
				NormalGoodsSecondFragment.this.getActivity(), "cateid", "");
		String priceid = (String) PreferenceCache.get(
				NormalGoodsSecondFragment.this.getActivity(), "priceid", "");
		String brandid = (String) PreferenceCache.get(
				NormalGoodsSecondFragment.this.getActivity(), "brandid", "");

		category_adapter.setCategoryId(cateid);
		price_adapter.setPriceId(priceid);
		brand_adapter.setBrandId(brandid);
		categoryGrid.setAdapter(category_adapter);
		priceGrid.setAdapter(price_adapter);
		brandGrid.setAdapter(brand_adapter);
		AppFilterParm apf = new AppFilterParm();
		apf.setCode(defaultCategoryId);
		// A defaultType of "3" hides the category label, the first divider and the brand grid, and
		// requests filters of type "3". Any other launch type, including null, shows them and
		// requests type "2".
		if ("3".equals(defaultType)) {
			categateLabel.setVisibility(View.GONE);
			firstSectionView.setVisibility(View.GONE);
			brandGrid.setVisibility(View.GONE);
			apf.setType("3");
		} else {
			categateLabel.setVisibility(View.VISIBLE);
			firstSectionView.setVisibility(View.VISIBLE);
			brandGrid.setVisibility(View.VISIBLE);

			apf.setType("2");

		}

		loadFilter(apf);
	}

	// 筛选列表
	ArrayList<HashMap<String, Object>> categoryData = null;
	/**
	 * These lists back the adapters and are replaced on each popup show.
	 */
	ArrayList<HashMap<String, Object>> priceData = null;
	ArrayList<HashMap<String, Object>> brandData = null;
	/**
	 * Bound once, when the popup is first built.
	 */
	GridView categoryGrid = null;
	GridView priceGrid = null;
	GridView brandGrid = null;
	private Button finishButton = null;
	private TextView categateLabel = null;
	private View unusedView = null;

	// 筛选标题
	TextView categateText = null;
	TextView brandText = null;
	/**
	 * 分割线
	 */
	View firstSectionView = null;
	View secondSectionView = null;
	View thirdSectionView = null;
	/**
	 * 价格
	 */
	TextView priceText = null;

	// 取消popwinow
	private void dismissFilterPopup() {
		// No-op when the popup was never built or is already closed.
		if (filterPopup != null && filterPopup.isShowing()) {
			filterPopup.dismiss();
		}
	}

	// 加载筛选项
	private void loadFilter(AppFilterParm apf) {
		// FilterRequestCallback is given this fragment and the activity to receive the response.
		ApiManager.getInstance().getFilterConditions(apf,
				new FilterRequestCallback(NormalGoodsSecondFragment.this,
						getActivity()));
	}

	/**
	 * Single gate for goods requests: it returns at once while requesting is true. Nothing in this
	 * class clears that flag, so the next query goes out only once other code resets it. The page
	 * parameter shadows the currentPage field and is handed to GoodsSecondFragmentCallback.
	 * sortField, sortOrder, haveGoodsOnly and activityId are read from fields at call time, so
	 * callers update them first.
	 */
	private void loadGoods(boolean showLoading, final int currentPage,
			SeachTag type) {
		if (requesting) {
			return;
		}
		requesting = true;
		if (showLoading) {
			loadingView.showLoading();
		}

		ApiManager.getInstance().getSpecifiedGoodsByTag(type, activityId, haveGoodsOnly, sortField, sortOrder,
				true, currentPage, null,
				new GoodsSecondFragmentCallback(NormalGoodsSecondFragment.this, getActivity(), currentPage));
	}
}
