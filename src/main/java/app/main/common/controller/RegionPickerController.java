/*
 * Fills an XListView with one level of a region tree. loadRegions reads cached JSON from the
 * application parameters, or requests it through RegionApi when the cache is empty; the request
 * callback caches the result and applies it. applyRegionJson picks the level and posts a
 * RegionListUpdater to the UI thread. Pull-to-refresh and load-more both reload, and a tapped item
 * is passed to the listener.
 */
package app.main.common.controller;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.mitenia.domain.ApiQueryResult;
import com.mitenia.framework.IDLApplication;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.maxwin.view.XListView;

import tm.zzt.app.R;
import tm.zzt.app.domain.Region;
import tm.zzt.app.main.common.adapter.RegionAdapter;
import tm.zzt.app.main.common.region.RegionDataSource;
import app.request.RegionApi;

public class RegionPickerController implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private Activity activity;
	RegionAdapter adapter;
	RegionDataSource dataSource;
	private XListView listView;
	/**
	 * Together these choose the level. Neither gives the top-level regions, parentCode alone gives
	 * that region's children, and both give the children of regionCode found inside parentCode.
	 */
	private String regionCode;
	private String parentCode;

	private OnRegionSelectedListener listener;
	/**
	 * Set while a request is outstanding, so that repeated refreshes start only one request.
	 */
	private boolean loading = false;

	public RegionPickerController(Activity activity, String parentCode, String regionCode, OnRegionSelectedListener listener) {
		super();
		this.activity = activity;
		this.parentCode = parentCode;
		this.regionCode = regionCode;

		this.listener = listener;
		listView = (XListView) activity.findViewById(R.id.listView);
		adapter = new RegionAdapter(activity);
		dataSource = new RegionDataSource();
		adapter.setDataSource(dataSource);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(this);
	}

	public void detach() {
		activity = null;
	}

	/**
	 * Runs on the UI thread, from RegionListUpdater or onLoadFailed, and clears loading so the
	 * next refresh can request again.
	 */
	final void onLoadFinished() {
		loading = false;
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * Goes through runOnUiThread so listView is only touched there; it is skipped once the
	 * controller is detached.
	 */
	final void onLoadFailed() {
		if (activity != null) {
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					onLoadFinished();
				}
			});
		}
	}

	public void loadRegions() {
		String regionJson = IDLApplication.getInstance().getParam("ZZT_REGION");
		// An empty cache means a network load; a second call during that load is ignored.
		if (StringUtils.isEmpty(regionJson)) {
			if (!loading) {
				loading = true;
				Dialog dialog = LoadingDialogs.showDefaultLoading(activity, true);
				RegionApi.getInstance().getAreas(new RegionLoadCallback(this, activity, dialog));
			}
		} else {
			applyRegionJson(regionJson);
		}
	}

	public void applyRegionJson(String regionJson) {

		// A TypeReference subclass keeps the generic ApiQueryResult<Region> type for Jackson.
		ApiQueryResult<Region> regionQueryResult = JsonUtil.fromJson(regionJson, new RegionTypeReference(this));
		final List<Region> data = new ArrayList<Region>();
		final List<Region> value = regionQueryResult.getItems();
		if (parentCode != null) {
			if (regionCode == null) {
				// Only the first top-level region whose code matches parentCode is used; if none
				// matches, the list stays empty.
				for (Iterator<Region> localIterator = value.iterator(); localIterator.hasNext();) {
					Region r = (Region) localIterator.next();
					if (parentCode.equals(r.getCode())) {
						data.addAll(r.getChildren());
						break;
					}
				}

			} else {
				List<Region> children = new ArrayList<Region>();
				for (Region r : value) {
					if (parentCode.equals(r.getCode())) {
						children.addAll(r.getChildren());
						break;
					}
				}
				// With parentCode P and regionCode R, the list shows R's children found among P's
				// children; if either code has no match, it is empty.
				for (Region r : children) {
					if (regionCode.equals(r.getCode())) {
						data.addAll(r.getChildren());
						break;
					}
				}
			}

		} else {
			data.addAll(value);
		}
		// This can be called from a network callback, so the list update goes through the UI
		// thread. Nothing is updated once the activity is detached.
		if (activity == null) {
			return;
		}
		activity.runOnUiThread(new RegionListUpdater(this, data));
	}
	@Override
	public void onRefresh() {
		loadRegions();
	}

	@Override
	public void onLoadMore() {
		loadRegions();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the item by position from the view's own adapter; a null item is not passed on.
		Adapter adter = parent.getAdapter();
		Object data = adter.getItem(position);
		if (data != null) {
			listener.onRegionSelected((Region) data);
		}
	}

	public interface OnRegionSelectedListener {
		public void onRegionSelected(Region region);
	}
}
