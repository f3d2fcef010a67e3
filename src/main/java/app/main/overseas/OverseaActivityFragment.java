/*
 * Lists overseas special-selling activities. initViews binds the views and runs a local refresh,
 * then asks the API for activities with no category. ActivityCallback writes results back through
 * loading, destroyed and loadingDialog. Pull-to-refresh repeats both steps; paging is off. A
 * tapped activity opens a goods list chosen by its ProductTag.
 */
package app.main.overseas;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLFragment;
import com.mitenia.util.LoadingDialogs;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

import tm.zzt.app.R;
import tm.zzt.app.domain.SpecialSellingActivity;
import app.enums.ListType;
import app.enums.ProductTag;
import app.main.goods.NormalGoodsListActivity;
import app.main.goods.TieinGoodsListActivity;
import tm.zzt.app.main.overseas.activities.ActivityAdapter;
import tm.zzt.app.main.overseas.activities.ActivityAdapter.OnActivityClickListener;
import app.request.ApiManager;

public class OverseaActivityFragment extends IDLFragment implements OnClickListener, OnScrollListener, IXListViewListener, OnActivityClickListener {

    XListView listView;
    ActivityAdapter adapter;
    /**
     * Set by requestData and cleared only by ActivityCallback.onComplete; while true, requestData
     * sends nothing.
     */
    boolean loading;
    private View upButton;
    View noDataView;
    View errDataView;
    private View sideNavButton;
    /**
     * Read by ActivityCallback to skip UI work; nothing in this class sets it to true.
     */
    boolean destroyed = false;

    /**
     * Created by requestData when a dialog is asked for; ActivityCallback.onFail dismisses it if
     * it is still showing.
     */
    Dialog loadingDialog;

    @Override
    protected void initViews(View view) {
        sideNavButton = view.findViewById(R.id.sideNavBtn);
        sideNavButton.setOnClickListener(new SideNavClickListener(this));

        this.listView = (XListView) view.findViewById(R.id.listView);
        this.upButton = view.findViewById(R.id.upBtn);
        this.upButton.setOnClickListener(this);
        this.adapter = new ActivityAdapter(getActivity(), this);
        this.noDataView = view.findViewById(R.id.noData);
        this.errDataView = view.findViewById(R.id.errData);
        this.listView.setAdapter(adapter);
        this.listView.setXListViewListener(this);
        // Load-more stays off because only one result page is ever requested.
        this.listView.setPullLoadEnable(false);
        this.listView.setPullRefreshEnable(true);
        this.listView.setOnScrollListener(this);

        // The local refresh comes first, so the banner and list redraw before the remote result
        // arrives.
        fetchData();

        // 向远程请求最新数据
        requestData(true);
    }

    @Override
    protected void bindViews(View view) {
    }

    private void fetchData() {
        // Posted through the activity, so RefreshTask always touches the adapter and list on the
        // UI thread.
        getActivity().runOnUiThread(new RefreshTask(this));
    }

    private void requestData(boolean showLoadingDialog) {
        // Overlapping requests are dropped. A pull-to-refresh while the first request is pending
        // still runs fetchData but sends nothing new and shows no dialog.
        if (!loading) {
            if (showLoadingDialog) {
                loadingDialog = LoadingDialogs.showDefaultLoading(getActivity(), true);
            }
            loading = true;
            // A null category asks for all activities of the overseasAvailable scene.
            ApiManager.getInstance().getSpecialSellingActivitiesByScene(ListType.overseasAvailable, null, new ActivityCallback(this, getActivity()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.overseas_main_fragment;
    }

    @Override
    protected String getPageName() {
        return "免税店";
    }

    @Override
    public void onRefresh() {
        fetchData();
        requestData(true);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        // Only upBtn is handled; the single case needs no break.
        switch (v.getId()) {
        case R.id.upBtn:
            this.listView.setSelection(0);
            this.upButton.setVisibility(View.GONE);
        }
    }

    /**
     * Called by RefreshTask and the result tasks to stop both pull indicators and reset the
     * refresh-time label.
     */
    final void refreshComplete() {
        this.listView.stopRefresh();
        this.listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case OnScrollListener.SCROLL_STATE_IDLE:
            // Checked only when scrolling stops: first visible position 4 hides the up button, 5
            // shows it.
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
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityClick(SpecialSellingActivity activity) {
        // An unknown type code gives null, and the tap is ignored.
        ProductTag productTag = ProductTag.fromCode(activity.getType());
        if (productTag == null) {
            return;
        }
        Bundle params = new Bundle();
        params.putString("activityId", activity.getId());
        params.putString("title", activity.getTitle());
        params.putString("shareUrl", activity.getShareUrl());
        params.putString("shareImgUrl", activity.getActivityPicUrl());
        params.putBoolean("isShare", true);
        // Hot activities open nothing. Tie-in activities open TieinGoodsListActivity, and every
        // other known tag opens NormalGoodsListActivity. The host activity must be an IDLActivity,
        // or the cast fails.
        if (ProductTag.hot.equals(productTag)) {
            // 什么也不做
        } else if (ProductTag.tiein.equals(productTag)) {
            ((IDLActivity) getActivity()).gotoActivity(TieinGoodsListActivity.class, params);
        } else {
            ((IDLActivity) getActivity()).gotoActivity(NormalGoodsListActivity.class, params);
        }
    }

}
