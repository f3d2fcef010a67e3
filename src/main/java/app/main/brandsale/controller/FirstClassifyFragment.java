/*
 * Shows the special selling activities for one first-level class in a pull-to-refresh list. The
 * view is inflated once and reused across onCreateView calls. initViews wires up the list and
 * calls loadActivities, which requests data through ApiManager with an FclassRequestCallback. That
 * callback, through UpdateFclassRunnable, fills the adapter, stores the list used for item clicks
 * and stops the refresh spinner. The class must be set with setActionFclass before the view is
 * created, or loading ends at once with no request sent.
 */
package app.main.brandsale.controller;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.mitenia.util.FileCache;
import com.mitenia.util.JsonUtil;
import com.mitenia.util.LoadingDialogs;
import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;

import java.util.List;

import me.maxwin.view.XListView;

import app.request.ApiManager;
import app.request.ApiManager2;
import app.enums.ListType;
import app.main.brandsale.adapter.SpecialSellingAdapter;
import app.main.goods.NormalGoodsListActivity;
import tm.zzt.app.R;
import tm.zzt.app.domain.ActionFclass;
import tm.zzt.app.domain.SpecialSellingActivity;

public class FirstClassifyFragment extends Fragment implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private View contentView;

    /**
     * Becomes true after the first inflation; later onCreateView calls return the same view
     * instead of inflating again and sending a new request.
     */
    private boolean viewCreated;

    private XListView listView;
    private ActionFclass actionFclass;
    private FileCache invoker = new FileCache(IDLApplication.getInstance());

    SpecialSellingAdapter adapter;
    View noDataView;
    View errDataView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!viewCreated) {
            contentView = inflater.inflate(R.layout.first_classify_detail_fragment, null);
            initViews(contentView);
            viewCreated = true;
        } else {

            // The reused view may still be attached to its previous container. It must be detached
            // before it is returned, since an Android view can have only one parent.
            ViewParent parent = contentView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(contentView);
            }
        }

        return contentView;
    }



    public void initViews(View contentView) {
        listView = (XListView) contentView.findViewById(R.id.listView);
        noDataView = contentView.findViewById(R.id.noData);
        errDataView = contentView.findViewById(R.id.errData);

        adapter = new SpecialSellingAdapter(getActivity());

        listView.setAdapter(adapter);

        listView.setXListViewListener(this);
        // Only pull-to-refresh is enabled, which is why onLoadMore has no body.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);

        loadActivities();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void loadBrands() {
        Dialog loadingDialog = LoadingDialogs.showDefaultLoading(this.getActivity(), true);

        ApiManager2.getInstance().getBClass(new FetchCallback(this, loadingDialog));
    }

    private void loadActivities() {
        // With no class or no class code there is nothing to request. finishLoading still stops
        // the spinner, so a pull-to-refresh does not hang.
        if(getActionFclass() != null && getActionFclass().getAfCode() != null) {
            Dialog loadingDialog = LoadingDialogs.showDefaultLoading(this.getActivity(), true);
            ApiManager.getInstance().getSpecialSellingActivitiesByScene(ListType.indexFclass,
                    getActionFclass().getAfCode(), new FclassRequestCallback(this, getActivity(), loadingDialog));
        } else {
            finishLoading();
        }
    }



    @Override
    public void onClick(View v) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }


    final void finishLoading() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // A pull re-runs the same query, and the reply replaces the adapter's whole list rather
        // than appending to it.
        loadActivities();
    }

    @Override
    public void onLoadMore() {

    }


    public ActionFclass getActionFclass() {
        return actionFclass;
    }

    public void setActionFclass(ActionFclass actionFclass) {
        this.actionFclass = actionFclass;
    }

    /**
     * Set by UpdateFclassRunnable to the same list the adapter shows, so click positions match the
     * rows; null until the first successful load.
     */
    List<SpecialSellingActivity> activities;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks that arrive before any data has loaded are ignored. For example, position 1 maps
        // to activities.get(0) below.
        if(activities == null || position < 1){
            return ;
        }

        // the list header takes position 0
        SpecialSellingActivity activity = activities.get(position - 1);
        if ( activity != null) {
            // Passes the clicked activity's details to NormalGoodsListActivity. The promotion is
            // serialized to a JSON string so it fits a string extra.
            Bundle bundle = new Bundle();
            bundle.putString("activityId", activity.getId());
            bundle.putString("title", activity.getTitle());
            bundle.putString("shareUrl", activity.getShareUrl());
            bundle.putString("shareImgUrl", activity.getActivityPicUrl());
            bundle.putBoolean("isShare", true);
            bundle.putString( "promotion", JsonUtil.toJson( activity.getPromotion()));
            bundle.putString("type",activity.getType());
            ((IDLActivity)getActivity()).gotoActivity(NormalGoodsListActivity.class, bundle);
        }
    }
}
