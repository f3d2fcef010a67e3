/*
 * Lists the current special-sale activities with pull-to-refresh and opens the matching goods list
 * when one is tapped. The root view is built once and reused across onCreateView calls. initViews
 * wires the list and the back-to-top button and starts the first load behind a loading dialog;
 * onRefresh loads again without a dialog. The requesting flag blocks a second request while set,
 * and this class only ever sets it. HotLoadCallback receives the fragment, the activity and the
 * dialog, if any.
 */
package tm.shop.app.main.brandsale;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.LoadingDialogs;

import me.maxwin.view.XListView;

import tm.zzt.app.R;
import tm.zzt.app.domain.SpecialSellingActivity;
import app.enums.ListType;
import app.enums.ProductTag;
import app.main.brandsale.adapter.SpecialSellingAdapter;
import app.main.goods.NormalGoodsListActivity;
import app.main.goods.TieinGoodsListActivity;
import app.request.ApiManager;

public class HotFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
	
	XListView listView;
	SpecialSellingAdapter adapter;
	private View rootView;
	private boolean rootInited;
	
	View noDataView, errDataView;
	
	private View upButton;
	
	boolean requesting = false;
	
	@Override
	public View onCreateView(LayoutInflater inflated, ViewGroup container, Bundle arg2) {
		if(!rootInited) {
			rootView = inflated.inflate(R.layout.hot_layout, null);
			initViews(rootView);
			rootInited = true;
		} else {
			// A reused root view must leave its previous parent before it is returned, or adding
			// it to the new container fails.
			ViewParent parent =rootView.getParent();
			if(parent != null && parent instanceof ViewGroup) {
				ViewGroup group = (ViewGroup) parent;
				group.removeView(rootView);
			}
		}
		return rootView;
	}
	
	public void initViews(View rootView) {
		noDataView = rootView.findViewById(R.id.noData);
		errDataView = rootView.findViewById(R.id.errData);
		
		View upBtn = rootView.findViewById(R.id.upBtn);
		upBtn.setOnClickListener(this);
		upButton = upBtn;
		
		listView = (XListView) rootView.findViewById(R.id.listView);
		adapter = new SpecialSellingAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnScrollListener(this);
		
		// The dialog goes to HotLoadCallback with the request.
		loadHot(LoadingDialogs.showDefaultLoading(getActivity(), true));
	}
	
	@Override
	public void onRefresh() {
		loadHot(null);
	}
	
	@Override
	public void onLoadMore() {

	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		Object obj = arg0.getAdapter().getItem(position);
		
		if(obj != null) {
			// Every non-null item is treated as a SpecialSellingActivity, so the adapter must hold
			// only that type.
			SpecialSellingActivity activity = (SpecialSellingActivity)obj;
			ProductTag tag = ProductTag.fromCode(activity.getType());

			// An unrecognized type code gives null, and the tap does nothing.
			if(tag != null) {
				// The bundle is built before the branch because the tie-in list and the normal
				// list read the same keys.
				Bundle params = new Bundle();
				params.putString("activityId", activity.getId());
				params.putString("title", activity.getTitle());
				params.putString("shareUrl", activity.getShareUrl());
				params.putString("shareImgUrl", activity.getActivityPicUrl());
				params.putBoolean("isShare", true);
				
				if(ProductTag.hot.equals(tag)) {
					// hot activities open nothing here
				}else if(ProductTag.tiein.equals(tag)) {
					((IDLActivity)getActivity()).gotoActivity(TieinGoodsListActivity.class, params);
				} else {
					((IDLActivity)getActivity()).gotoActivity(NormalGoodsListActivity.class, params);
				}
			}
		}
	}
	
	private void loadHot(Dialog dialog) {
		if(!requesting) {
			requesting = true;
			// This is the same current-scene list, with the same null argument, that
			// HomeFragment.loadCurrent requests.
			ApiManager.getInstance().getSpecialSellingActivitiesByScene(ListType.current, null, new HotLoadCallback(this, getActivity(), dialog));
		}
	}

	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// The text means "just now" and is shown as the last refresh time.
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Example: if scrolling stops with item 9 first visible, the button shows; if it stops
			// at item 0, the button hides.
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
			listView.setSelection(0);
			upButton.setVisibility(View.GONE);
			break;
		}
	}
}
