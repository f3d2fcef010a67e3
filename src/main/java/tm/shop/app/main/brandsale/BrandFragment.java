/*
 * Shows a pull-to-refresh grid of brands and opens a brand's goods list when one is tapped. The
 * root view is inflated once and reused across onCreateView calls. initViews wires the XListView,
 * the adapter and the back-to-top button, then starts the first load behind a loading dialog;
 * pull-to-refresh loads again without one. The loading flag allows one request at a time:
 * loadBrands sets it and BrandLoadCallback clears it in onComplete. The back-to-top button appears
 * only when scrolling stops deep in the list.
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

import com.mitenia.framework.IDLActivity;
import com.mitenia.util.LoadingDialogs;

import me.maxwin.view.XListView;

import tm.zzt.app.R;
import tm.zzt.app.domain.Brand;
import app.main.brandsale.adapter.BrandGridAdapter;
import app.main.goods.NormalGoodsListActivity;
import app.request.ApiManager;

public class BrandFragment extends Fragment implements View.OnClickListener, AbsListView.OnScrollListener, XListView.IXListViewListener, BrandGridAdapter.OnBrandClickListener {

	private View rootView;
	private boolean initialized;
	
	XListView listView;
	BrandGridAdapter adapter;
	
	boolean loading;
	View noDataView;
	View errDataView;
	
	private View backTopView;
	
	@Override
	public View onCreateView(LayoutInflater inflated, ViewGroup container, Bundle arg2) {
		// On later calls the cached view is first detached from its old parent, because Android
		// refuses to add a view that still has a parent to a new container.
		if(!initialized) {
			rootView = inflated.inflate(R.layout.brand_layout, null);
			initViews(rootView);
			initialized = true;
		} else {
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
		backTopView = upBtn;
		
		listView = (XListView) rootView.findViewById(R.id.listView);
		adapter = new BrandGridAdapter(getActivity(), this);
		listView.setAdapter(adapter);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setOnScrollListener(this);

		// The first request runs behind a loading dialog, which BrandLoadCallback dismisses when
		// the request completes.
		loadBrands(LoadingDialogs.showDefaultLoading(getActivity(), true));
	}
	
	private void loadBrands(Dialog dialog) {
		// A refresh that arrives while a request is still running is dropped, not queued.
		if(!loading) {
			loading = true;
			ApiManager.getInstance().getActivityBrands(new BrandLoadCallback(this, getActivity(), dialog));
		}
	}
	
	@Override
	public void onRefresh() {
		// No dialog is passed here, because the list's own refresh header shows progress.
		loadBrands(null);
	}

	@Override
	public void onLoadMore() {
	}

	@Override
	public void onBrandClick(Brand brand) {
		Bundle params = new Bundle();
		params.putString("brandId", brand.getId());
		params.putString("title", brand.getName());
		((IDLActivity)getActivity()).gotoActivity(NormalGoodsListActivity.class, params);
	}

	final void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		// The list shows this as the last refresh time; the text means "just now".
		listView.setRefreshTime("刚刚");
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			// Example: if scrolling stops with item 7 first visible, the button is shown; if it
			// stops at item 3, the button is hidden.
			if(listView.getFirstVisiblePosition() < 5) {
				backTopView.setVisibility(View.GONE);
			} else {
				backTopView.setVisibility(View.VISIBLE);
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
			backTopView.setVisibility(View.GONE);
			break;
		}
	}
}
