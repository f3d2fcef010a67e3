/*
 * Shows the goods found for one keyword as a paged list with pull-to-refresh and load-more, plus
 * in-stock filter and sort controls. The keyword arrives as arguments before the view is bound;
 * bindViews then calls onLazyLoad, which resets filter and sort and loads page one. Every request
 * goes through loadPage, which refuses to start while another is running and passes a
 * SearchCallback for its page. The callback and its updaters then set currentPage, loading and the
 * package-private views. Header buttons finish the host with a result code that SearchActivity
 * acts on.
 */
package app.main.search;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitenia.framework.EventCenter;
import com.mitenia.framework.IDLApplication;
import com.mitenia.framework.IDLFragment;
import com.mitenia.util.ClickGuard;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LoadingView;
import com.mitenia.widgets.IconTextView;

import me.maxwin.view.XListView;

import tm.zzt.app.R;
import tm.zzt.app.domain.Goods;
import app.enums.SortOrder;
import app.main.goods.NormalGoodsActivity;
import app.main.goods.adapter.GoodsGridAdapter;
import app.request.ApiManager;

public class SearchResultFragment extends IDLFragment implements
		View.OnClickListener, AbsListView.OnScrollListener,
		EventCenter.EventObserver, XListView.IXListViewListener,
		GoodsGridAdapter.OnGoodsClickListener {

	/**
	 * Page number of a first-page load; SearchResultUpdater replaces the list for it and appends
	 * for any other page.
	 */
	public static final int PAGE_REFRESH = 1;
	public static final int PAGE_LOAD_MORE = 2;

	private TextView backButton;
	private TextView homeButton;
	private TextView cleanButton;
	private TextView keywordText;
	TextView noDataText;
	View noDataView;
	View errDataView;
	private View upButton;
	private LinearLayout haveGoodsLayout;
	String keyWord;
	/**
	 * Direction flags that flip on each tap. If discountDesc is true, the next discount tap sorts
	 * descending; if priceDesc is true, the next price tap sorts ascending. Tapping the other sort
	 * button or default sets a flag back to true.
	 */
	boolean discountDesc = true;
	boolean priceDesc = true;
	XListView listView;
	GoodsGridAdapter adapter;
	/**
	 * True from loadPage until SearchCallback.onComplete; while it is true, loadPage drops every
	 * call.
	 */
	boolean loading;
	private TextView haveGoodsButton;// 有货
	private TextView defaultButton;// 默认
	private TextView discountButton;// 折扣
	private TextView priceButton;// 价格
	private IconTextView haveGoodsText;
	private IconTextView discountAscIcon;// 折扣升降图标
	private IconTextView discountDescIcon;
	private IconTextView priceAscIcon;// 价格升降图标
	private IconTextView priceDescIcon;
	LoadingView loadingHelper;

	/**
	 * Filter and sort sent with every request; the default button and onLazyLoad set both sort
	 * values to null.
	 */
	private boolean haveGoodsOnly;
	private String sortField;
	private SortOrder sortOrder;
	/**
	 * Toggled together with haveGoodsOnly by taps on the in-stock layout.
	 */
	boolean haveGoodsOff = true;
	/**
	 * Last page received, set by SearchCallback; onLoadMore asks for the page after it.
	 */
	int currentPage;
	/**
	 * Set in onDestroy; SearchCallback checks it and ignores late responses.
	 */
	boolean destroyed = false;
	private Bundle arguments;

	@Override
	protected void initViews(View v) {
		v.findViewById(R.id.navTitle).setOnTouchListener(
				ClickGuard.createTouchBlocker());

		backButton = (TextView) v.findViewById(R.id.actvity_search_result_back);
		homeButton = (TextView) v.findViewById(R.id.actvity_search_result_home);
		cleanButton = (TextView) v
				.findViewById(R.id.actvity_search_result_clean);
		keywordText = (TextView) v.findViewById(R.id.actvity_search_result_text);

		noDataText = (TextView) v.findViewById(R.id.noData_text);
		homeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		cleanButton.setOnClickListener(this);
		keywordText.setOnClickListener(this);

		listView = (XListView) v.findViewById(R.id.listView);
		this.adapter = new GoodsGridAdapter(this.getActivity(), this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		// Load-more starts off; SearchResultUpdater turns it on only while the total page count
		// exceeds currentPage.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnScrollListener(this);

		noDataView = v.findViewById(R.id.noData);
		errDataView = v.findViewById(R.id.errData);
		upButton = v.findViewById(R.id.upBtn);
		upButton.setOnClickListener(this);
		haveGoodsLayout = (LinearLayout) v
				.findViewById(R.id.layout_havagoods);
		haveGoodsText = (IconTextView) v
				.findViewById(R.id.haveGoodsText);

		discountAscIcon = (IconTextView) v.findViewById(R.id.discountText1);
		discountDescIcon = (IconTextView) v.findViewById(R.id.discountText2);
		priceAscIcon = (IconTextView) v.findViewById(R.id.priceText1);
		priceDescIcon = (IconTextView) v.findViewById(R.id.priceText2);
		haveGoodsButton = (TextView) v.findViewById(R.id.haveGoodsBtn);
		discountButton = (TextView) v.findViewById(R.id.discountBtn);
		priceButton = (TextView) v.findViewById(R.id.priceBtn);
		defaultButton = (TextView) v.findViewById(R.id.defaultBtn);
		haveGoodsButton.setOnClickListener(this);
		defaultButton.setOnClickListener(this);
		discountButton.setOnClickListener(this);
		priceButton.setOnClickListener(this);
		haveGoodsLayout.setOnClickListener(this);
		// Paired with removeObserver in onDestroy.
		IDLApplication.getInstance().getEventCenter()
				.addObserver("RefreshCartNum", this);
		loadingHelper = new LoadingView((ViewGroup) v
				.findViewById(R.id.loadingGroup));
	}

	@Override
	public void onEvent(String eventName, Object... args) {

	}
 
	@Override
	protected void bindViews(View v) {
		// Arguments are null for a push launch without a keyword; nothing then loads and the list
		// stays empty.
		if (this.arguments != null) {
			this.onLazyLoad();
		}
	}

	@Override
	public void onLazyLoad() {
		// The keyword is read before super.onLazyLoad. Filter and sort are reset so page one loads
		// with no in-stock filter and no sort field.
		this.keyWord = arguments.getString("keyWord");
		super.onLazyLoad();
		this.haveGoodsOnly = false;
		this.sortOrder = null;
		this.sortField = null;
		keywordText.setText(keyWord);
		loadPage(PAGE_REFRESH, true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.search_result_fragment;
	}

	@Override
	protected String getPageName() {
		return "商品列表";
	}

	@Override
	public void onArgsReceived(Bundle args) {
		super.onArgsReceived(args);
		this.arguments = args;
	}

	/**
	 * 请求api
	 * 
	 * @param page
	 */
	private void loadPage(int page, boolean showLoading) {
		// A call during a running request is dropped, not queued. E.g. a sort tap during a refresh
		// changes sortField but sends no request of its own; the next load uses the new value.
		if (loading) {
			return;
		}

		loading = true;
		if (showLoading) {
			loadingHelper.showLoading();
		}
		Log.e("info", "by==" + sortField);
		// A new callback is made per request and carries its page number, so the response knows
		// whether to replace or append.
		ApiManager.getInstance().getIntelligentSearch(keyWord, haveGoodsOnly, sortField, sortOrder, true,
				page, null, new SearchCallback(this, this.getActivity(), page));
	}

	@Override
	public void onRefresh() {
		loadPage(PAGE_REFRESH, false);
	}

	@Override
	public void onLoadMore() {
		// currentPage is the last page received, so after page 2 this requests page 3.
		loadPage(currentPage + 1, false);
	}

	@Override
	public void onGoodsClick(Goods goods) {
		Bundle extras = new Bundle();
		// The detail screen gets the goods as a JSON string under the key "goods".
		String goodsJosn = JsonUtil.toJson(goods);
		extras.putString("goods", goodsJosn);
		gotoActivityWithExtras(NormalGoodsActivity.class, extras);
	}

	/**
	 * Called from both updaters on the UI thread; it stops refresh and load-more alike, since
	 * either may be running.
	 */
	final void stopListLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * 在销毁的时候停止一切活动
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		IDLApplication.getInstance().getEventCenter()
				.removeObserver("RefreshCartNum", this);
		// Set after the observer is removed, so any response still in flight is ignored by
		// SearchCallback.
		destroyed = true;
		if (adapter != null) {
			adapter.destroy();
		}
		adapter = null;
	}

	/**
	 * 销毁视图
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The loading view may still be showing if a request is pending when the view goes.
		if (loadingHelper != null) {
			loadingHelper.hideLoading();
		}
	}

	/**
	 * 获取分享标题
	 * 
	 * @return 分享标题
	 */
	String getShareTitle(String keyword) {
		return this.getString(R.string.share_activity_title, keyword);
	}

	/**
	 * 获得分享内容
	 * 
	 * @return 分享内容
	 */
	String getShareContent(String keyword) {
		return this.getString(R.string.share_activity_content, keyword);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// The up button shows only when scrolling stops with the first visible row at 5 or
			// beyond; e.g. row 4 hides it.
			if (listView.getFirstVisiblePosition() < 5) {
				upButton.setVisibility(View.GONE);
			} else {
				upButton.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Except for back, each header button sets a result code for SearchActivity. Text
		// refocuses the keyword box there, home closes the search screen too, and clean empties
		// the keyword box.
		case R.id.actvity_search_result_text:
			this.getActivity().setResult(SearchActivity.RESULT_TEXT);
			this.getActivity().finish();
			break;
		case R.id.actvity_search_result_home:
			this.getActivity().setResult(SearchActivity.RESULT_HOME);
			this.getActivity().finish();
			break;
		case R.id.actvity_search_result_back:
			this.getActivity().finish();
			break;
		case R.id.actvity_search_result_clean:
			this.getActivity().setResult(SearchActivity.RESULT_CLEAR);
			this.getActivity().finish();
			break;
		case R.id.upBtn:
			// Jumps to the top; the button hides at once instead of waiting for a scroll-state
			// change.
			listView.setSelection(0);
			upButton.setVisibility(View.GONE);
			break;
		// The in-stock tap flips haveGoodsOnly and recolours its label. All three sort buttons
		// return to the unselected colour, though sortField and sortOrder keep their values; page
		// one then reloads.
		case R.id.layout_havagoods:
			if (haveGoodsOff) {
				haveGoodsText.setText(this.getString(R.string.menu_bg));
				haveGoodsOnly = true;
				haveGoodsOff = false;
				haveGoodsText.setEnabled(false);
				haveGoodsText.setTextColor(this.getResources().getColor(
						R.color.all_pink));
				haveGoodsButton.setTextColor(this.getResources().getColor(
						R.color.all_pink));
			} else {
				haveGoodsText.setText("");
				haveGoodsText.setEnabled(true);
				haveGoodsOnly = false;
				haveGoodsOff = true;

				haveGoodsText.setTextColor(this.getResources().getColor(
						R.color.select_item));
				haveGoodsButton.setTextColor(this.getResources().getColor(
						R.color.select_item));

			}
			defaultButton.setTextColor(this.getResources().getColor(
					R.color.select_item));
			discountButton.setTextColor(this.getResources().getColor(
					R.color.select_item));
			priceButton.setTextColor(this.getResources().getColor(
					R.color.select_item));
			loadPage(PAGE_REFRESH, true);
			break;

		// Clears sort field and order and greys all four arrows. Both flags are reset, so the next
		// discount tap sorts descending and the next price tap ascending.
		case R.id.defaultBtn:
			sortOrder =null;
			sortField =null;
			discountAscIcon.setTextColor(this.getResources().getColor(
					R.color.select_not_item));
			discountDescIcon.setTextColor(this.getResources().getColor(
					R.color.select_not_item));
			priceAscIcon.setTextColor(this.getResources().getColor(
					R.color.select_not_item));
			priceDescIcon.setTextColor(this.getResources().getColor(
					R.color.select_not_item));
			discountDesc = true;
			priceDesc = true;
			discountButton.setTextColor(this.getResources().getColor(
					R.color.select_item));
			priceButton.setTextColor(this.getResources().getColor(
					R.color.select_item));
			defaultButton.setTextColor(this.getResources().getColor(
					R.color.all_pink));
			discountButton.setSelected(false);
			priceButton.setSelected(false);
			loadPage(PAGE_REFRESH, true);
			break;
		// Resets the price flag and arrows, then flips its own direction. The first tap sorts
		// descending and lights discountAscIcon; the second sorts ascending and lights
		// discountDescIcon.
		case R.id.discountBtn:
			priceAscIcon.setTextColor(this.getResources().getColor(
					R.color.select_not_item));
			priceDescIcon.setTextColor(this.getResources().getColor(
					R.color.select_not_item));
			priceDesc = true;
			if (discountDesc) {
				sortOrder = SortOrder.desc;
				discountDesc = false;
				discountAscIcon.setTextColor(this.getResources().getColor(
						R.color.all_pink));
				discountDescIcon.setTextColor(this.getResources().getColor(
						R.color.select_not_item));
			} else {
				sortOrder = SortOrder.asc;
				discountDesc = true;
				discountAscIcon.setTextColor(this.getResources().getColor(
						R.color.select_not_item));
				discountDescIcon.setTextColor(this.getResources().getColor(
						R.color.all_pink));
			}
			sortField = "discount";
			defaultButton.setTextColor(this.getResources().getColor(
					R.color.select_item));
			priceButton.setTextColor(this.getResources().getColor(
					R.color.select_item));
			discountButton.setTextColor(this.getResources().getColor(
					R.color.all_pink));
			loadPage(PAGE_REFRESH, true);
			break;
		// Mirrors the discount case with the field "money", but the first tap sorts ascending and
		// lights priceAscIcon, and the second sorts descending.
		case R.id.priceBtn:
			discountAscIcon.setTextColor(this.getResources().getColor(
					R.color.select_not_item));
			discountDescIcon.setTextColor(this.getResources().getColor(
					R.color.select_not_item));
			discountDesc = true;

			if (priceDesc) {
				sortOrder = SortOrder.asc;
				priceDesc = false;
				priceAscIcon.setTextColor(this.getResources().getColor(
						R.color.all_pink));
				priceDescIcon.setTextColor(this.getResources().getColor(
						R.color.select_not_item));

			} else {
				sortOrder = SortOrder.desc;
				priceDesc = true;
				priceAscIcon.setTextColor(this.getResources().getColor(
						R.color.select_not_item));
				priceDescIcon.setTextColor(this.getResources().getColor(
						R.color.all_pink));
			}
			sortField = "money";
			defaultButton.setTextColor(this.getResources().getColor(
					R.color.select_item));
			discountButton.setTextColor(this.getResources().getColor(
					R.color.select_item));
			priceButton.setTextColor(this.getResources().getColor(
					R.color.all_pink));
			loadPage(PAGE_REFRESH, true);
			break;
		}
	}
}
