/*
 * Shows the product list of one recommendation category in a pull-to-refresh list, and opens a
 * product's detail screen when a row is tapped. The category object is handed in through
 * setmBoutiqueInfo before the view is built. The first display uses that object's items without a
 * request. Each pull-down refresh fetches all categories again and swaps in the one whose rcId
 * matches. Both paths end in the same UI step: hide the error view, show the no-data view for a
 * null or empty list, give the list to the adapter, end the refresh header and redraw.
 */
package tm.zzt.app.main.boutique;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.mitenia.api.ApiResponse;
import com.mitenia.apierror.ApiErrorHandler;
import com.mitenia.util.LoadingDialogs;

import me.maxwin.view.XListView;

import tm.zzt.app.R;
import app.request.ApiManager2;
import tm.zzt.app.main.boutique.adapter.BoutiqueFragmentAdapter;
import app.main.goods.NormalGoodsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 精品推荐中的Fragment
 */
public class BouItemFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * Kept across onCreateView calls, so the list, adapter and listeners are built only once per
     * fragment instance.
     */
    private View rootView;
    private XListView listView;
    /**
     * Shown when the current item list is null or empty.
     */
    View noData;
    /**
     * Shown only after a failed refresh; every successful load hides it again.
     */
    View errData;
    // 适配器
    BoutiqueFragmentAdapter adapter;

    /**
     * 接收分类列表对象
     */
    BoutiqueInfo currentBoutiqueInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView != null) {
            // 缓存的rootView需要判断是否已经被加过parent,否则会抛出parent已有child的Exception
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // First creation only: inflate and wire up the view; later calls take the branch above
            // and return this same view.
            rootView = inflater.inflate(R.layout.b_classify_detail_fragment, null);
            initViewOnce(rootView);
        }
        return rootView;
    }

    public void initViewOnce(View view) {
        listView = (XListView) view.findViewById(R.id.listView);
        noData = view.findViewById(R.id.noData);
        errData = view.findViewById(R.id.errData);

        adapter = new BoutiqueFragmentAdapter(getActivity());

        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
        // Load-more is off, which is why onLoadMore has an empty body; only pull-down refresh
        // calls back into loadData(false).
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(this);

        // Reads currentBoutiqueInfo, so setmBoutiqueInfo must run before the view is created; with
        // no info set, the no-data view shows.
        loadData(true);// 从Fragment 中的接受本地数据
    }

    // 载入推荐数据
    private void loadData(boolean isInitDataLocal) {
        // The loading dialog is shown on both paths. The local path dismisses it right after the
        // UI update. The network path dismisses it in whichever callback runs first, and the
        // isShowing checks skip the later dismisses.
        final Dialog dialog = LoadingDialogs.showDefaultLoading(getActivity(), true);
        if (isInitDataLocal) {
            // onCreateView runs on the UI thread, where runOnUiThread runs the task at once, so
            // the list is filled before the dialog is dismissed below.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    errData.setVisibility(View.GONE);
                    List<BoutiqueInfoItem> currentlist = currentBoutiqueInfo != null ? currentBoutiqueInfo.getmItemList() : null;

                    if (currentlist != null && currentlist.size() > 0)
                        noData.setVisibility(View.GONE);
                    else
                        noData.setVisibility(View.VISIBLE);
                    adapter.setActivityData(currentlist);
                    stopListView();
                    adapter.notifyDataSetChanged();
                }
            });
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } else {
            ApiManager2.getInstance().getIndexRecommendProducts(new ApiErrorHandler(getActivity()) {
                @Override
                public void onSucceed(int s, ApiResponse bd) {
                    BoutiqueInfoParser ep = new BoutiqueInfoParser(bd.getBizData());
                    ArrayList<BoutiqueInfo> bList = ep.getReturn();
                    // Picks the fresh copy of this fragment's category by rcId. With no match the
                    // old object stays; with duplicate ids the last one wins, e.g. rcId "3"
                    // against ids 1, 3, 5 selects the second entry.
                    String rcId = currentBoutiqueInfo.getRcId();
                    for (int i = 0; i < bList.size(); i++) {
                        if (rcId.equals(bList.get(i).getRcId())) {
                            currentBoutiqueInfo = bList.get(i);
                        }
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            errData.setVisibility(View.GONE);

                            List<BoutiqueInfoItem> currentlist = currentBoutiqueInfo.getmItemList();

                            if (currentlist != null && currentlist.size() > 0)
                                noData.setVisibility(View.GONE);
                            else
                                noData.setVisibility(View.VISIBLE);
                            adapter.setActivityData(currentlist);
                            stopListView();
                            adapter.notifyDataSetChanged();
                        }
                    });
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onFail(int i, Exception ex) {
                    super.onFail(i, ex);
                    // Shows the error view over whatever list is already displayed; the adapter's
                    // data is left unchanged.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            stopListView();
                            errData.setVisibility(View.VISIBLE);
                        }
                    });
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onComplete(int i) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * Ends both the refresh and load-more animations, and sets the header's refresh-time label to
     * the fixed text "刚刚" rather than a clock time.
     */
    final void stopListView() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public void onRefresh() {
        // A pull-down refresh always takes the network path.
        loadData(false);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The position counts the list's header row, so the item index is position minus one:
        // position 1 opens the first product. currentBoutiqueInfo holds the list last given to the
        // adapter. The header row itself opens nothing.
        if (arg2 < 1) {
            return;
        }
        BoutiqueInfoItem boutiqueInfoItem = currentBoutiqueInfo.getmItemList().get(arg2 - 1);
        String prCode = boutiqueInfoItem.getPrCode();

        // The product code travels as the "GoodsId" extra, with "from" set to 0.
        // overridePendingTransition comes right after startActivity so the slide-from-right
        // animation applies to this launch.
        Intent intent = new Intent(this.getActivity(), NormalGoodsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("GoodsId", prCode);
        bundle.putInt("from", 0);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
    }

    /**
     * 分别获得传递来的对象
     */
    public BoutiqueInfo getmBoutiqueInfo() {
        // After a successful refresh this returns the refreshed object, not the one passed to
        // setmBoutiqueInfo.
        return currentBoutiqueInfo;
    }

    public void setmBoutiqueInfo(BoutiqueInfo currentBoutiqueInfo) {
        // Must be called before the fragment's view is first created; a null value leads to the
        // no-data view on first display.
        this.currentBoutiqueInfo = currentBoutiqueInfo;
    }

}
