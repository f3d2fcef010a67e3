/*
 * Shows a paged grid of overseas goods for an activity. Toggles filter the grid by stock and sort
 * it by discount or price. onArgsReceived stores the launch bundle. bindViews reads the title,
 * share data and optional promotion, then calls onLazyLoad to reset the filters and load page one.
 * loadGoods is the single way to send requests; its loading flag allows one at a time, and
 * GoodsCallback with SearchResultTask writes results back. The same bundle feeds share titles and
 * links.
 */
package app.main.overseas;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLFragment;
import com.mitenia.util.ClickGuard;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LoadingView;
import com.mitenia.util.NetworkUtil;
import com.mitenia.util.ShareManager;

import java.util.List;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

import tm.zzt.app.R;
import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.Promotion;
import tm.zzt.app.domain.PromotionEntrie;
import app.enums.SortOrder;
import app.main.goods.NormalGoodsActivity;
import app.main.goods.adapter.GoodsGridAdapter;
import app.main.goods.adapter.GoodsGridAdapter.OnGoodsClickListener;
import app.request.ApiManager;

public class OverseasGoodsFragment extends IDLFragment implements OnClickListener, OnScrollListener,
	OnCheckedChangeListener, IXListViewListener, OnGoodsClickListener {

	View noDataView;
	View errDataView;
	private View upButton;
	XListView listView;
	GoodsGridAdapter adapter;
	/**
	 * Guards loadGoods against overlapping requests; it is set here and cleared outside this
	 * class.
	 */
	boolean loading;
	private ToggleButton haveGoodsToggle;
	private ToggleButton defaultToggle;
	private ToggleButton discountToggle;
	private ToggleButton priceToggle;
	public static final int FIRST_PAGE = 1;
	public static final int SECOND_PAGE = 2;
	private TextView titleText;
	LoadingView loadingHelper;
	private String sortField;
	private SortOrder sortOrder;
	/**
	 * SearchResultTask compares it with the total page count, and onLoadMore asks for the page
	 * after it.
	 */
	int pageNo;
	private String activityId = null;
	private String categoryId = null;
	private Bundle arguments;
	private String brandId = null;
	private View promotionDescView;
	private TextView promotionText;
	TextView promotionTime;
	private boolean haveGoods = false;
	/**
	 * True only inside onLazyLoad, so toggle changes made there send no request.
	 */
	private boolean resettingFilters;
	private View sideNavButton;
	String shareUrl;
	private String title;
	private String shareImageUrl;

	@Override
	protected void initViews(View view) {

		// The touch blocker keeps touches on the title bar from reaching views beneath it.
		view.findViewById(R.id.navTitle).setOnTouchListener(ClickGuard.createTouchBlocker());

		sideNavButton = view.findViewById(R.id.sideNavBtn);
		sideNavButton.setOnClickListener(new OpenMainDrawerListener(this));
		this.titleText = (TextView) view.findViewById(R.id.title);
		this.listView = (XListView) view.findViewById(R.id.listView);
		this.adapter = new GoodsGridAdapter(getActivity(), this);
		this.listView.setAdapter(adapter);
		this.listView.setXListViewListener(this);
		this.listView.setPullLoadEnable(false);
		this.listView.setPullRefreshEnable(true);
		this.listView.setOnScrollListener(this);
		this.noDataView = view.findViewById(R.id.noData);
		this.errDataView = view.findViewById(R.id.errData);

		this.upButton = view.findViewById(R.id.upBtn);
		this.upButton.setOnClickListener(this);
		this.promotionDescView = view.findViewById(R.id.promotiondescView);
		this.promotionText = (TextView) view.findViewById(R.id.promotionText);
		this.promotionTime = (TextView) view.findViewById(R.id.promotionTime);
		this.haveGoodsToggle = (ToggleButton) view.findViewById(R.id.haveGoodsBtn);
		this.discountToggle = (ToggleButton) view.findViewById(R.id.discountBtn);
		this.priceToggle = (ToggleButton) view.findViewById(R.id.priceBtn);
		this.defaultToggle = (ToggleButton) view.findViewById(R.id.defaultBtn);
		haveGoodsToggle.setOnCheckedChangeListener(this);
		defaultToggle.setOnCheckedChangeListener(this);
		discountToggle.setOnCheckedChangeListener(this);
		priceToggle.setOnCheckedChangeListener(this);
		loadingHelper = new LoadingView((ViewGroup) view.findViewById(R.id.loadingGroup));
		// A call made while a request is still pending is dropped by the loading guard in
		// loadGoods.
		loadGoods(FIRST_PAGE, true);
	}

	@Override
	protected void bindViews(View view) {
		// Does nothing until onArgsReceived has stored a bundle.
		if (this.arguments != null) {
			arguments.getInt("from");
			title = arguments.getString("title");
			shareUrl = arguments.getString("shareUrl");
			shareImageUrl = arguments.getString("shareImgUrl");
			Boolean sharef = arguments.getBoolean("isShare");
			isShare = sharef == null ? false : sharef;
			String promotionStr = arguments.getString("promotion");
			String type = arguments.getString("type");

			// The promotion bar stays visible only when the JSON parses and has at least one
			// entry. In that case it shows the first entry's description for the given type and
			// the passed show time.
			if (promotionStr != null) {
				promotionDescView.setVisibility(View.VISIBLE);
				Promotion promotion = JsonUtil.fromJson(promotionStr, Promotion.class);
				if (promotion != null) {
					List<PromotionEntrie> entries = promotion.getPromotionEntries();
					if (entries != null) {
						if (entries.size() > 0) {
							promotionText.setText(promotion.getPromotionDesc(0,type));
							promotionTime.setText(arguments.getString("time"));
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
			// Every bind with arguments resets the filters and reloads page one.
			onLazyLoad();
		}
	}

	/**
	 * Setting the toggles can fire onCheckedChanged. The resettingFilters flag makes those calls
	 * return early, so only the final loadGoods sends a request.
	 */
	@Override
	public void onLazyLoad() {
		super.onLazyLoad();
		resettingFilters = true;
		haveGoodsToggle.setChecked(false);
		defaultToggle.setChecked(true);
		// Selected marks the active sort toggle and checked holds its direction, so both are
		// reset.
		discountToggle.setSelected(false);
		discountToggle.setChecked(false);
		priceToggle.setSelected(false);
		priceToggle.setChecked(false);
		resettingFilters = false;
		// Fields are set directly, because onCheckedChanged returned early during the reset.
		haveGoods = false;
		sortOrder = null;
		sortField = null;
		loadGoods(FIRST_PAGE, true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.overseas_fragment;
	}

	@Override
	protected String getPageName() {
		return "免税店列表";
	}

	@Override
	public void onArgsReceived(Bundle arguments) {
		super.onArgsReceived(arguments);
		this.arguments = arguments;
	}

	/**
	 * The single entry point for goods requests. A call made while one is pending sends nothing,
	 * including a filter change. GoodsCallback gets page so it can tell a first page from a later
	 * one.
	 */
	private void loadGoods(int page, boolean showLoading) {
		if (!loading) {
			loading = true;
			if (showLoading) {
				loadingHelper.showLoading();
			}
			ApiManager.getInstance().getSpecifiedGoods(brandId, categoryId, activityId, haveGoods, sortField, sortOrder, true, page, true, null,
				new GoodsCallback(this, getActivity(), page));
		}
	}

	@Override
	public void onRefresh() {
		loadGoods(FIRST_PAGE, false);
	}

	@Override
	public void onLoadMore() {
		// Requests the page after pageNo. SearchResultTask enables pull-to-load only while pages
		// remain.
		loadGoods(pageNo + 1, false);
	}

	@Override
	public void onGoodsClick(Goods goods) {
		Bundle bundle = new Bundle();
		bundle.putString("goods", JsonUtil.toJson(goods));
		gotoActivityWithExtras(NormalGoodsActivity.class, bundle);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean newState) {
		if (resettingFilters) {
			return;
		}
		// Default clears sorting and deselects both sort toggles. Discount and price sort on
		// "discount" or "money": checked means descending and unchecked ascending, so a second tap
		// on price turns desc into asc. Only the toggle used is selected.
		switch (button.getId()) {
		case R.id.haveGoodsBtn:
			this.haveGoods = newState;
			break;
		case R.id.defaultBtn:
			this.sortOrder = null;
			this.sortField = null;
			this.discountToggle.setSelected(false);
			this.priceToggle.setSelected(false);
			break;
		case R.id.discountBtn:
			if (newState) {
				this.sortOrder = SortOrder.desc;
			} else {
				this.sortOrder = SortOrder.asc;
			}
			this.sortField = "discount";
			this.discountToggle.setSelected(true);
			this.priceToggle.setSelected(false);
			break;
		case R.id.priceBtn:
			if (newState) {
				this.sortOrder = SortOrder.desc;
			} else {
				this.sortOrder = SortOrder.asc;
			}
			this.sortField = "money";
			this.discountToggle.setSelected(false);
			this.priceToggle.setSelected(true);
			break;
		}
		// Every change restarts from page one with the loading view shown.
		loadGoods(FIRST_PAGE, true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Set before the adapter is released so GoodsCallback can skip UI work after destruction.
		destroyed = true;
		if (adapter != null) {
			adapter.destroy();
		}
		adapter = null;
	}

	boolean destroyed = false;

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The loading overlay is hidden when the view is torn down, and loadingHelper is kept.
		if (loadingHelper != null) {
			loadingHelper.hideLoading();
		}
	}

	final void refreshComplete() {
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	private boolean isShare;

	private void shareActivity() {
		// Sharing needs both a network connection and the isShare flag from the launch bundle;
		// with no network, a toast is shown.
		if (NetworkUtil.isNetworkAvailable()) {
			if (isShare) {

				// Title and content are built from the activity title with string-resource
				// templates; the app icon and the passed image URL go along.
				String shareTitle = shareTitle(title);
				String shareContent = shareContent(title);
				String uri =shareUrl;
				String imgUrl = shareImageUrl;
				Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);

				ShareManager.getInstance().share(getActivity(), shareTitle, shareContent, uri,
					icon, imgUrl, null);
			}
		} else {
			((IDLActivity) getActivity()).showToastText(getString(R.string.network_error_share_message));
		}
	}

	String shareTitle(String source) {
		return getString(R.string.share_activity_title, source);
	}

	String shareContent(String source) {
		return getString(R.string.share_activity_content, source);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_IDLE:
			// Checked when scrolling stops: first visible position 4 hides the up button, 5 shows
			// it.
			if (listView.getFirstVisiblePosition() < 5) {
				upButton.setVisibility(View.GONE);
			} else {
				upButton.setVisibility(View.VISIBLE);
			}
			break;
		case OnScrollListener.SCROLL_STATE_FLING:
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
			this.listView.setSelection(0);
			this.upButton.setVisibility(View.GONE);
		}
	}
}
