/*
 * Builds the home page list from several independent requests: banners, ad control, hot
 * activities, and the index and current special-sale lists. Each request has its own callback, and
 * the callbacks share this fragment's fields. initViews and onRefresh issue the same series of
 * loads, and only the first series shows a loading dialog. updateEmptyState waits until the
 * banner, hot, index and current flags are all true, then chooses between the list and the empty
 * view. Taps are routed by row type, and banner rotation follows onStart and onStop.
 */
package tm.shop.app.main.brandsale;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.util.DateUtils;
import com.mitenia.util.FileCache;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LoadingDialogs;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.maxwin.view.XListView;

import tm.zzt.app.R;
import tm.zzt.app.domain.Banner;
import tm.zzt.app.domain.Goods;
import tm.zzt.app.domain.HotActivity;
import tm.zzt.app.domain.Promotion;
import tm.zzt.app.domain.SpecialSellingActivity;
import app.enums.ListType;
import app.enums.ProductTag;
import app.main.brandsale.adapter.HomeAdapter;
import tm.zzt.app.main.common.AdsPopup;
import tm.zzt.app.main.common.BannerRouter;
import tm.zzt.app.main.common.WebviewActivity;
import app.main.goods.NormalGoodsActivity;
import app.main.goods.NormalGoodsListActivity;
import app.main.goods.TieinGoodsListActivity;
import app.request.ApiManager;
import app.request.ApiManager2;

public class HomeFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, AdsPopup.BannerClickListener {
	
	XListView listView;
	HomeAdapter adapter;
	private View rootView;
	private boolean rootInited;
	boolean ready;
	
	private View noDataView;
	View errDataView;
	
	private View upButton;
	
	boolean requesting = false;
	boolean indexRequested = false;
	boolean bannerLoaded = false;
	boolean hotLoaded = false;
	boolean currentLoaded = false;
	boolean indexLoaded = false;
	
	List<HotActivity> hotActivities = new ArrayList<HotActivity>();
	
	/**
	 * Shared with HomeAdapter through its constructor; the messages are processed by a
	 * HomeMessageHandler that holds this fragment.
	 */
	public Handler refreshHandler = new HomeMessageHandler(this);
	
	FileCache imageLoader;
	
	public HomeFragment() {
		imageLoader = new FileCache(IDLApplication.getInstance());
	}
	
	@Override
	public View onCreateView(LayoutInflater inflated, ViewGroup container, Bundle arg2) {
		// The view is inflated once; on later calls it is detached from its old parent so that it
		// can be returned again.
		if(!rootInited) {
			rootView = inflated.inflate(R.layout.home_layout, null);
			initViews(rootView);
			rootInited = true;
		} else {
			ViewParent parent =rootView.getParent();
			if(parent != null && parent instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) parent;
				group.removeView(rootView);
			}
		}
		return rootView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Rotation starts each time the fragment starts and stops in onStop, so the banner does
		// not advance while the fragment is stopped.
		adapter.startBannerRotation();
	}
	
	@Override
	public void onStop() {
		super.onStop();
		adapter.stopBannerRotation();
	}
	
	public void initViews(View rootView) {
		noDataView = rootView.findViewById(R.id.noData);
		errDataView = rootView.findViewById(R.id.errData);
		
		upButton = rootView.findViewById(R.id.upBtn);
		upButton.setOnClickListener(this);

		listView = (XListView) rootView.findViewById(R.id.listView);
		adapter = new HomeAdapter(getActivity(), refreshHandler);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnScrollListener(this);
		
		// Only this first banner request gets a loading dialog, which is handed to
		// BannerLoadCallback.
		loadHome(LoadingDialogs.showDefaultLoading(getActivity(), true));
		
		// Activity.runOnUiThread runs HomeRefreshTask at once when the caller is already on the UI
		// thread, as initViews is.
		updateListUi();
		loadBanners();
		loadBrands();
		loadHotActivities();
		
		// This class sets indexRequested but never clears it, so loadIndex sends nothing once the
		// flag is set.
		loadIndex();
		loadCurrent();
	}
	
	@Override
	public void onRefresh() {
		// A refresh repeats the initial loads without a dialog; loadHome is skipped while
		// requesting is still set.
		loadHome(null);
		updateListUi();
		loadBanners();
		loadBrands();
		loadHotActivities();
		loadIndex();
		loadCurrent();
	}
	
	@Override
	public void onLoadMore() {

	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		// The item is looked up through the clicked view's adapter at the given position; rows of
		// any type not handled below fall through and do nothing.
		Object obj = arg0.getAdapter().getItem(position);
		
		if(obj instanceof List || obj instanceof Boolean) {
			// list and flag rows open nothing
		} else if(obj instanceof Banner) {
			Banner b = (Banner)obj;
			Bundle params = new Bundle();
			params.putString("title", b.getActionParam().getTitle());
			params.putString("url", b.getActionParam().getUrl());
			params.putString("image", b.getImageUrl());
			((IDLActivity)getActivity()).gotoActivity(WebviewActivity.class, params);
		} else if(obj instanceof SpecialSellingActivity) {
			SpecialSellingActivity activity = (SpecialSellingActivity)obj;
			Promotion promotion = activity.getPromotion();
			// An unknown type code gives null, and the tap is then ignored.
			ProductTag tag = ProductTag.fromCode(activity.getType());
			if(tag != null) {
				if(ProductTag.hot.equals(tag)) {
					Bundle params = new Bundle();
					// Hot activities open a goods detail page. The Goods passed to it as JSON
					// carries only the title and the activity id.
					Goods goods = new Goods();
					goods.setTitle(activity.getTitle());
					goods.setActivityId(activity.getId());
					params.putString("goods", JsonUtil.toJson(goods));
					((IDLActivity)getActivity()).gotoActivity(NormalGoodsActivity.class, params);
				} else if(ProductTag.tiein.equals(tag)) {
					Bundle params = new Bundle();
					params.putString("activityId", activity.getId());
					params.putString("title", activity.getTitle());
					params.putString("shareUrl", activity.getShareUrl());
					params.putString("shareImgUrl", activity.getActivityPicUrl());
					params.putBoolean("isShare", true);
					((IDLActivity)getActivity()).gotoActivity(TieinGoodsListActivity.class, params);
				} else {
					Bundle params = new Bundle();
					params.putString("activityId", activity.getId());
					params.putString("title", activity.getTitle());
					params.putString("shareUrl", activity.getShareUrl());
					params.putString("shareImgUrl", activity.getActivityPicUrl());
					params.putBoolean("isShare", true);
					// The promotion, show time and promotion type are added only when the activity
					// has a promotion.
					if(promotion != null) {
						params.putString("promotion", JsonUtil.toJson(promotion));
						params.putString("time", activity.getShowTime());
						params.putString("type", promotion.getType());
					}
					((IDLActivity)getActivity()).gotoActivity(NormalGoodsListActivity.class, params);
				}
			}
		}
	}
	
	private void loadHome(Dialog dialog) {
		if(!requesting) {
			requesting = true;
			// This calls the same endpoint with the same argument as loadHotActivities, but
			// BannerLoadCallback handles the result.
			ApiManager2.getInstance().getIndexBanner(false, new BannerLoadCallback(this, getActivity(), dialog));
		}
	}
	
	private void loadBrands() {
		// Requests the app ad-control data; AdvControlCallback handles the result.
		ApiManager2.getInstance().getAppAdvControl(new AdvControlCallback(this, getActivity()));
	}
	
	private void updateListUi() {
		getActivity().runOnUiThread(new HomeRefreshTask(this));
	}
	
	private void loadBanners() {
		ApiManager2.getInstance().getIndexActivityBanner(new AdvControlRawCallback(this));
	}
	
	private void loadHotActivities() {
		ApiManager2.getInstance().getIndexBanner(false, new HotActivitiesCallback(this, getActivity()));
	}
	
	private void loadTodaySales() {
		Date startDate = DateUtils.startOfDay(DateUtils.addDays(new Date(), 1));
		Date endDate = DateUtils.endOfDay(DateUtils.addDays(new Date(), 1));
		ApiManager.getInstance().getSpecialSellingForecasting(startDate, endDate, new TomorrowActivityCallback(this, getActivity()));
	}
	
	private void loadIndex() {
		if(!indexRequested) {
			indexRequested = true;
			ApiManager.getInstance().getSpecialSellingActivitiesByScene(ListType.index, null, new SpecialSellingCallback(this, getActivity()));
		}
	}
	
	private void loadCurrent() {
		// Unlike loadIndex, this method has no guard, so every refresh sends a new request.
		ApiManager.getInstance().getSpecialSellingActivitiesByScene(ListType.current, null, new SellingActivityCallback(this, getActivity()));
	}
	
	/**
	 * Stops both list indicators and sets the refresh time text to "just now".
	 */
	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	@Override
	public void onBannerClick(Banner item) {
		//广告栏全部跳转Router
		BannerRouter.openBanner((IDLActivity)getActivity(), item);
	}
	
	final void updateEmptyState() {
		// Until all four flags are true, nothing changes. Example: with three flags true and an
		// empty adapter, neither view's visibility is touched.
		if(bannerLoaded && hotLoaded && indexLoaded && currentLoaded) {
			if(adapter.getCount() <= 0) {
				noDataView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				noDataView.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Example: if scrolling stops with item 6 first visible, the button shows; if it stops
			// at item 4, the button hides.
			if(listView.getFirstVisiblePosition() < 5) {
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
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.upBtn:
			// The button is hidden at once instead of waiting for the next idle scroll state.
			listView.setSelection(0);
			upButton.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
