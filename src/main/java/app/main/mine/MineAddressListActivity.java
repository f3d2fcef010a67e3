/*
 * Lists the user's shipping addresses in an XListView, with pull-to-refresh and an add button.
 * postOnCreate reads the "order" extra to set the static orderMode and selectedAddress. It wires
 * the adapter to a MineAddressList, starts the first load and subscribes to RefreshMineAddress.
 * loadAddresses is gated by the loading flag and hands a loading dialog to
 * MineAddressListCallback. Each RefreshMineAddress event posts a MineAddressListReloadTask to the
 * UI thread.
 */
package app.main.mine;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;

import com.mitenia.framework.EventCenter;
import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.util.LoadingDialogs;

import me.maxwin.view.XListView;

import tm.zzt.app.R;
import tm.zzt.app.domain.MineAddress;
import app.main.mine.adapter.MineAddressAdapter;
import tm.zzt.app.main.mine.list.MineAddressList;
import app.request.TaskExecutor;

/**
 * 我的收货列表页面
 */
public class MineAddressListActivity extends IDLActivity
        implements EventCenter.EventObserver, XListView.IXListViewListener{
    /* 列表载入限流 */
    boolean loading = false;

    /* 列表控件 */
    XListView listView;

    /* 列表适配器 */
    MineAddressAdapter addressAdapter;

    /*地址实体加载选中地址*/
    public static MineAddress selectedAddress;

    /*地址列表*/
    MineAddressList addressLoader;

    /**
     * Set true at the very end of onDestroy. Nothing in this class reads it.
     */
    boolean destroyed = false;

    /*添加地址*/
    private Button addButton;

    /*订单跳转标志*/
    String fromFlag;
    /**
     * orderMode and selectedAddress are static, so every instance shares them. Opening the list
     * without the flag resets orderMode to false but leaves selectedAddress from an earlier order
     * visit.
     */
    public static boolean orderMode=false;

    @Override
    protected int getLayoutResId() {
        return R.layout.mine_address_list;
    }

    @Override
    protected void preOnCreate(){

    }

    @Override
    protected void postOnCreate() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            fromFlag = bundle.getString("order");
        }
        // bundle cannot be null here, because fromFlag is only set from it.
        if ("order".equals(fromFlag)) {
            orderMode = true;
            selectedAddress = (MineAddress)bundle.getSerializable("item_id");
        } else {
            orderMode = false;
        }

        findViewById(R.id.backBtn).setOnClickListener(new MineAddressListCloseListener(this));
        listView = (XListView) findViewById(R.id.listView);
        addressAdapter = new MineAddressAdapter(this);
        addressLoader = new MineAddressList();
        addressAdapter.setAddressList(addressLoader);
        listView.setAdapter(addressAdapter);
        // Only pull-to-refresh is enabled, which matches the empty onLoadMore.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);

        //新增收货地址
        addButton = (Button) findViewById(R.id.addBtn);
        addButton.setOnClickListener(new MineAddressAddClickListener(this));

        loadAddresses();

        IDLApplication.getInstance().getEventCenter().addObserver("RefreshMineAddress", this);
    }

    @Override
    protected String getActivityName() {
        return "收货地址管理";
    }

    void stopRefreshing () {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    /**
     * Nothing in this class resets loading to false. Unless MineAddressListCallback clears it,
     * every refresh after the first is ignored.
     */
    final void loadAddresses () {
        if (!loading) {
            loading = true;
            // The dialog goes to the callback together with this activity, so dismissing it
            // happens there.
            Dialog dialog = LoadingDialogs.showDefaultLoading(this, true);
            TaskExecutor.getInstance().getShippingAddresses(
                    new MineAddressListCallback(this, this, dialog)
            );
        }
    }

    @Override
    public void onRefresh() {
        loadAddresses();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (addressAdapter != null) {
            addressAdapter.release();
        }
        // Adapter and loader are dropped after release, so code that runs later must cope with
        // them being null.
        addressAdapter = null;
        addressLoader = null;
        IDLApplication.getInstance().getEventCenter().removeObserver("RefreshMineAddress", this);
        destroyed = true;
    }

    @Override
    public void onEvent(String event, Object... params) {
        if ("RefreshMineAddress".equals(event)) {
            // runOnUiThread makes the reload touch the list on the main thread, whichever thread
            // dispatched the event.
            runOnUiThread(new MineAddressListReloadTask(this));
        }

    }

}
