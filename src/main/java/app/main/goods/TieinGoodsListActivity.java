/*
 * Lists goods for the brand, category or activity passed in the intent. It offers pull-to-refresh,
 * a stock filter, sorting by discount or price, and an optional share button. Each filter or sort
 * change and each refresh goes through loadPage. loadPage passes the current filter fields to the
 * goods API, with a TieinGoodsListCallback that receives the page number, and the requesting flag
 * allows one request at a time. Tapping an item opens TieinGoodsActivity with the goods as JSON. A
 * back-to-top button appears once the list rests five or more rows down.
 */
package app.main.goods;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mitenia.framework.IDLActivity;
import com.mitenia.session.Session;
import com.mitenia.session.User;
import com.mitenia.util.ClickGuard;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LoadingView;
import com.mitenia.util.NetworkUtil;
import com.mitenia.util.ShareManager;
import com.mitenia.util.StringUtils;

import com.umeng.socialize.sso.u_2;

import me.maxwin.view.XListView;

import app.enums.MemberLevel;
import app.enums.SortOrder;
import app.main.goods.adapter.TieinGoodsAdapter;
import app.request.ApiManager;
import tm.zzt.app.R;
import tm.zzt.app.domain.Goods;

public class TieinGoodsListActivity extends IDLActivity implements
View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
CompoundButton.OnCheckedChangeListener, XListView.IXListViewListener {
	XListView listView;
	TieinGoodsAdapter adapter;
	/**
	 * True while a page request is in flight; loadPage sets it and skips calls while it is set,
	 * and nothing in this class clears it.
	 */
	boolean requesting;

	private ToggleButton haveGoodsToggle;

	private ToggleButton defaultToggle;

	private ToggleButton discountToggle;

	private ToggleButton priceToggle;
	LoadingView loadingHelper;

	private String brandId;
	private String categoryId;
	private String activityId;

	private boolean haveGoods;

	/**
	 * The current sort; both fields null means no sort is sent, which is what the default toggle
	 * restores.
	 */
	private String sortField;
	private SortOrder sortOrder;

	/**
	 * Base for onLoadMore; this class never assigns it, so on its own it stays 0.
	 */
	int pageNo;

	/**
	 * Set in onDestroy; not read in this class.
	 */
	boolean destroyed;

	private View shareButton;

	private String title;

	String shareUrl;
	private String shareImgUrl;
	private boolean isShare;

	View noDataView, errDataView;

	private View upButton;

	@Override
	protected void preOnCreate() {

	}

	@Override
	protected String getActivityName() {
		return "美搭商品列表";
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.goods_tiein_list_activity;
	}

	@Override
	protected void postOnCreate() {
		// 防止穿透.
		View navTitle = findViewById(R.id.navTitle);
		navTitle.setOnTouchListener(ClickGuard.createTouchBlocker());

		findViewById(R.id.backBtn)
		.setOnClickListener(new TieinGoodsBackListener(
				TieinGoodsListActivity.this));

		TextView titleView = (TextView) findViewById(R.id.title);
		shareButton = (View) findViewById(R.id.shareBtn);
		shareButton
		.setOnClickListener(new TieinGoodsRetryListener(
				TieinGoodsListActivity.this));

		listView = (XListView) findViewById(R.id.listView);

		adapter = new TieinGoodsAdapter(TieinGoodsListActivity.this);
		User u = Session.getInstance().getCurrentUser();
		if (u != null) {
			// The adapter gets the member level only when a user is logged in.
			adapter.setLevelInfo(MemberLevel.fromCode(u.getUserLevel()));
		}
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		// Load-more starts disabled, so only pull-to-refresh works at first.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnScrollListener(TieinGoodsListActivity.this);

		noDataView = findViewById(R.id.noData);
		errDataView = findViewById(R.id.errData);

		upButton = findViewById(R.id.upBtn);
		upButton.setOnClickListener(this);

		haveGoodsToggle = (ToggleButton) findViewById(R.id.haveGoodsBtn);
		defaultToggle = (ToggleButton) findViewById(R.id.defaultBtn);
		discountToggle = (ToggleButton) findViewById(R.id.discountBtn);
		priceToggle = (ToggleButton) findViewById(R.id.priceBtn);

		haveGoodsToggle
		.setOnCheckedChangeListener(TieinGoodsListActivity.this);
		defaultToggle.setOnCheckedChangeListener(TieinGoodsListActivity.this);
		discountToggle
		.setOnCheckedChangeListener(TieinGoodsListActivity.this);
		priceToggle.setOnCheckedChangeListener(TieinGoodsListActivity.this);

		// No sort toggle is marked selected, and the query starts with haveGoods false and no
		// sort.
		discountToggle.setSelected(false);
		priceToggle.setSelected(false);
		haveGoods = false;
		sortOrder = null;
		sortField = null;

		Bundle bundle = getIntent().getExtras();

		brandId = bundle.getString("brandId");
		categoryId = bundle.getString("categoryId");
		activityId = bundle.getString("activityId");
		title = bundle.getString("title");
		titleView.setText(title);
		shareUrl = bundle.getString("shareUrl");
		shareImgUrl = bundle.getString("shareImgUrl");
		// getBoolean gives false for a missing key; the share button shows only when sharing is on
		// and a share URL is present.
		Boolean isShareTmp = bundle.getBoolean("isShare");
		isShare = isShareTmp == null ? false : isShareTmp;
		if (isShare && !StringUtils.isEmpty(shareUrl)) {
			shareButton.setVisibility(View.VISIBLE);
		} else {
			shareButton.setVisibility(View.GONE);
		}

		loadingHelper = new LoadingView((ViewGroup) findViewById(R.id.loadingGroup));
		// The first page is requested with the full loading view.
		loadPage(1, true);
	}

	/**
	 * The parameter pageNo hides the field of the same name, which this method does not update;
	 * the callback receives the requested page.
	 */
	private void loadPage(int pageNo, boolean showLoading) {
		if (!requesting) {
			this.requesting = true;
			if (showLoading) {
				this.loadingHelper.showLoading();
			}

			ApiManager.getInstance().getSpecifiedGoods(brandId, categoryId,
					activityId, haveGoods, sortField, sortOrder, true,
					Integer.valueOf(pageNo), null, null,
					new TieinGoodsListCallback(TieinGoodsListActivity.this, this,
							pageNo));
		}
	}

	@Override
	public void onRefresh() {
		// A refresh reloads page 1 without the full loading view.
		this.loadPage(1, false);
	}

	@Override
	public void onLoadMore() {
		// Requests the page after the field pageNo; while that field is still 0, this asks for
		// page 1.
		this.loadPage(pageNo + 1, false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The adapter item is serialized under "goods", the key TieinGoodsActivity reads; a null
		// item opens nothing.
		Goods goods = (Goods) parent.getAdapter().getItem(position);
		if (goods != null) {
			Bundle bundle = new Bundle();
			bundle.putString("goods", JsonUtil.toJson(goods));
			this.gotoActivity(TieinGoodsActivity.class, bundle);
		}
	}

	/**
	 * Stops both the refresh header and the load-more footer and sets the refresh time label,
	 * whichever kind of load finished.
	 */
	final void onLoadFinished() {
		this.listView.stopRefresh();
		this.listView.stopLoadMore();
		this.listView.setRefreshTime("刚刚");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		if (adapter != null) {
			adapter.destroy();
		}
		adapter = null;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		switch (viewId) {

		case R.id.upBtn:
			// Jumps to the top and hides the button at once, without waiting for the next idle
			// scroll state.
			listView.setSelection(0);
			upButton.setVisibility(View.GONE);
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each toggle change updates the query state and then reloads page 1. Discount and price
		// map checked to desc and unchecked to asc: checking price asks for money desc, and
		// unchecking it asks for money asc. The selected state marks which sort is active.
		switch (buttonView.getId()) {
		case R.id.haveGoodsBtn:
			haveGoods = isChecked;
			break;

		case R.id.defaultBtn:
			// The default toggle clears the sort on both check and uncheck.
			sortOrder = null;
			sortField = null;
			discountToggle.setSelected(false);
			priceToggle.setSelected(false);
			break;
		case R.id.discountBtn:

			if (isChecked) {
				sortOrder = SortOrder.desc;
			} else {
				sortOrder = SortOrder.asc;
			}
			sortField = "discount";

			discountToggle.setSelected(true);
			priceToggle.setSelected(false);

			break;

		case R.id.priceBtn:

			if (isChecked) {
				sortOrder = SortOrder.desc;
			} else {
				sortOrder = SortOrder.asc;
			}
			sortField = "money";
			discountToggle.setSelected(false);
			priceToggle.setSelected(true);
			break;
		}
		// Because loadPage skips while a request runs, a change made during a load updates the
		// state but starts no new request.
		loadPage(1, true);
	}

	final void share() {

		if (!NetworkUtil.isNetworkAvailable()) {
			this.showToastText(this
					.getString(R.string.network_error_share_message));
			return;
		}
		// Without the isShare extra nothing is shared, though the network check still runs first.
		if (isShare) {
			String shareTitle = this.buildShareTitle(title);
			String shareContent = this.buildShareContent(title);

			// This local hides the field of the same name and holds the same value.
			String shareUrl = this.shareUrl;
			String shareImageUrl = shareImgUrl;
			Bitmap defaultImage = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_launcher);

			ShareManager.getInstance().share(this, shareTitle, shareContent,
					shareUrl, defaultImage, shareImageUrl, null);
		}

	}

	String buildShareTitle(final String title) {
		return this.getString(R.string.share_activity_title, title);
	}

	String buildShareContent(final String title) {
		return this.getString(R.string.share_activity_content, title);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the share service lookup for this request code returns a handler, that handler
		// receives the same request code, result code and data.
		u_2 handler = ShareManager.getInstance().getSocialService()
				.c().a(requestCode);

		if (handler != null) {
			handler.a(requestCode, resultCode, data);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Checked only once scrolling stops: a first visible row of 4 hides the button, and 5
			// or more shows it.
			if (listView.getFirstVisiblePosition() < 5) {
				this.upButton.setVisibility(View.GONE);
			} else {
				this.upButton.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
}
