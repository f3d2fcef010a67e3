/*
 * Runs the main screen's bottom tab bar: a tab click highlights one tab through updateTabSelection
 * and swaps a child fragment into R.id.container through showTab, caching child fragments by the
 * tab's view id. Tabs can also be switched from outside: GOTO_HOME_MODULE_FG events switch at once
 * or defer to onResume, PushReceiver reacts to click broadcasts, and bindViews reads push
 * arguments set by MainActivity. RefreshCartNum events and bindViews refresh the cart badge from
 * Session. The receiver registered in initViews is unregistered in onDestroy.
 */
package tm.zzt.app.main;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.mitenia.framework.EventCenter;
import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLApplication;
import com.mitenia.framework.IDLFragment;
import com.mitenia.session.Session;
import com.mitenia.util.ClickGuard;
import com.mitenia.widgets.IconTextView;

import java.util.HashMap;
import java.util.Map;

import tm.zzt.app.R;
import tm.shop.app.main.brandsale.BrandSaleFragment;
import app.main.cart.CartFragment;
import app.main.mine.MineFragment;
import app.main.overseas.OverseaMainFragment;

public class MainIndexFragment extends IDLFragment implements View.OnClickListener, EventCenter.EventObserver {
    /**
     * Child fragments keyed by String.valueOf of the tab view id, so each tab keeps one instance
     * for this fragment's life.
     */
    private Map<String, IDLFragment> fragmentCache;

    /**
     * Label views paired with the tab icons below; updateTabSelection colours each pair together.
     */
    private IconTextView brandSaleRadioText;
    private IconTextView advanceRadioText;
    private IconTextView cartRadioText;
    private IconTextView mineRadioText;
    private IconTextView overSeasRadioText;
    private TextView cartGoodsNum;

    private View tabBar;
    IconTextView brandSaleRadio;
    private IconTextView advanceRadio;
    private IconTextView cartRadio;
    IconTextView mineRadio;
    IconTextView overSeasRadio;

    private boolean pendingSelect;
    /**
     * -1 means no tab is waiting; only meaningful while pendingSelect is true.
     */
    private int pendingTabId = -1;
    /**
     * Written by PushReceiver from the latest click broadcast.
     */
    boolean pushFlag = false;
    Bundle pushArguments = null;
    BroadcastReceiver pushReceiver = new PushReceiver(this);

    @Override
    protected void initViews(View v) {
        tabBar = v.findViewById(R.id.tabBar);
        brandSaleRadio = (IconTextView) v.findViewById(R.id.brandSaleRadio);
        advanceRadio = (IconTextView) v.findViewById(R.id.advanceRadio);
        cartRadio = (IconTextView) v.findViewById(R.id.cartRadio);
        mineRadio = (IconTextView) v.findViewById(R.id.mineRadio);
        overSeasRadio = (IconTextView) v.findViewById(R.id.overSeasRadio);

        brandSaleRadioText = (IconTextView) v.findViewById(R.id.brandSaleRadioText);
        advanceRadioText = (IconTextView) v.findViewById(R.id.advanceRadioText);
        cartRadioText = (IconTextView) v.findViewById(R.id.cartRadioText);
        mineRadioText = (IconTextView) v.findViewById(R.id.mineRadioText);
        overSeasRadioText = (IconTextView) v.findViewById(R.id.overSeasRadioText);

        tabBar.setOnTouchListener(ClickGuard.createTouchBlocker());
        // Click listeners must be set before the performClick below, otherwise the default tab
        // would not show its fragment.
        brandSaleRadio.setOnClickListener(this);
        advanceRadio.setOnClickListener(this);
        cartRadio.setOnClickListener(this);
        mineRadio.setOnClickListener(this);
        overSeasRadio.setOnClickListener(this);

        //默认显示首页fragment,选中状态
        brandSaleRadio.performClick();

        // cartGoodsNum is found here, so updateCartBadge only works after initViews.
        cartGoodsNum = (TextView)v.findViewById(R.id.cartGoodsNum);
        IDLApplication.getInstance().getEventCenter().addObserver("GOTO_HOME_MODULE_FG", this);
        IDLApplication.getInstance().getEventCenter().addObserver("RefreshCartNum", this);
        // Pairs with unregisterReceiver in onDestroy; only broadcasts with this exact action reach
        // PushReceiver.
        IntentFilter myIntentFilter = new IntentFilter("com.broadcast.click");

        getActivity().registerReceiver(pushReceiver,myIntentFilter);
    }

    @Override
    protected void bindViews(View v) {
        updateCartBadge();
        //得到推送传递过来的参数,跳转到相应的界面
        Bundle arguments = getArguments();
        // Arguments come from MainActivity.attachPushArguments; targets other than DutyFreeStore
        // and mine keep the default tab.
        if(arguments!=null && arguments.getBoolean("push")){
            String target = arguments.getString("target");
            if("DutyFreeStore".equals(target)){
                overSeasRadio.performClick();
            }else if("mine".equals(target)){
                mineRadio.performClick();
            }
        }


    }
    /**
     * 广播推送目标并切换到“我的”页面
     */
    public void pushTarget(String target){
        // Action strings are case-sensitive, so this com.broadCast.push broadcast does not match
        // the com.broadcast.click filter used for PushReceiver.
        Intent intent = new Intent("com.broadCast.push");
        Bundle extras = new Bundle();
        Log.v("zzt_debug", MainIndexFragment.class.getSimpleName() + target);
        extras.putString("target", target);
        intent.putExtras(extras);
        getActivity().sendBroadcast(intent);

        // onClick ignores this click if the mine tab is already selected.
        mineRadio.performClick();
    }
    @Override
    protected int getLayoutId() {
        return R.layout.main_index_fragment;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Taps on the selected tab do nothing, so its fragment is not re-added. Any other tab is
        // highlighted first; advanceRadio has no case below, so selecting it only changes
        // highlighting.
        if (!v.isSelected()) {
            updateTabSelection(v.getId());
            switch (v.getId()) {
                case R.id.brandSaleRadio:
                    showTab(BrandSaleFragment.class, String.valueOf(v.getId()));
                    break;
                case R.id.overSeasRadio:
                    showTab(OverseaMainFragment.class, String.valueOf(v.getId()));
                    break;
                case R.id.cartRadio:
                    showTab(CartFragment.class, String.valueOf(v.getId()));
                    break;
                case R.id.mineRadio:
                    showTab(MineFragment.class, String.valueOf(v.getId()));
                    break;
            }
        }
    }

    /**
     * Each of the five tabs is checked on its own: the one matching viewId gets selected state and
     * all_pink, the rest menu_font_not_selected; an id matching none clears all five.
     */
    private void updateTabSelection(int viewId) {
        if (viewId == brandSaleRadio.getId()) {
            brandSaleRadio.setSelected(true);
            brandSaleRadio.setTextColor(getResources().getColor(R.color.all_pink));
            brandSaleRadioText.setTextColor(getResources().getColor(R.color.all_pink));
        } else {
            brandSaleRadio.setSelected(false);
            brandSaleRadio.setTextColor(getResources().getColor(R.color.menu_font_not_selected));
            brandSaleRadioText.setTextColor(getResources().getColor(R.color.menu_font_not_selected));
        }

        if (viewId == advanceRadio.getId()) {
            advanceRadio.setSelected(true);
            advanceRadio.setTextColor(getResources().getColor(R.color.all_pink));
            advanceRadioText.setTextColor(getResources().getColor(R.color.all_pink));
        } else {
            advanceRadio.setSelected(false);
            advanceRadio.setTextColor(getResources().getColor(R.color.menu_font_not_selected));
            advanceRadioText.setTextColor(getResources().getColor(R.color.menu_font_not_selected));
        }

        if (viewId == cartRadio.getId()) {
            cartRadio.setSelected(true);
            cartRadio.setTextColor(getResources().getColor(R.color.all_pink));
            cartRadioText.setTextColor(getResources().getColor(R.color.all_pink));
        } else {
            cartRadio.setSelected(false);
            cartRadio.setTextColor(getResources().getColor(R.color.menu_font_not_selected));
            cartRadioText.setTextColor(getResources().getColor(R.color.menu_font_not_selected));
        }

        if (viewId == mineRadio.getId()) {
            mineRadio.setSelected(true);
            mineRadio.setTextColor(getResources().getColor(R.color.all_pink));
            mineRadioText.setTextColor(getResources().getColor(R.color.all_pink));
        } else {
            mineRadio.setSelected(false);
            mineRadio.setTextColor(getResources().getColor(R.color.menu_font_not_selected));
            mineRadioText.setTextColor(getResources().getColor(R.color.menu_font_not_selected));
        }


        if (viewId == overSeasRadio.getId()) {
            overSeasRadio.setSelected(true);
            overSeasRadio.setTextColor(getResources().getColor(R.color.all_pink));
            overSeasRadioText.setTextColor(getResources().getColor(R.color.all_pink));
        } else {
            overSeasRadio.setSelected(false);
            overSeasRadio.setTextColor(getResources().getColor(R.color.menu_font_not_selected));
            overSeasRadioText.setTextColor(getResources().getColor(R.color.menu_font_not_selected));
        }
    }

    /**
     * A fragment is created and attached to the host only on first use of its tag, and the host
     * must be an IDLActivity for the cast. A failed instantiation is printed and leaves the
     * container unchanged.
     */
    private void showTab(Class<? extends IDLFragment> fragmentCls, String tag) {
        if (fragmentCache == null) {
            fragmentCache = new HashMap<String, IDLFragment>();
        }
        IDLFragment fragment = fragmentCache.get(tag);

        if (fragment == null) {
            try {
                fragment = fragmentCls.newInstance();
                fragment.attachActivity((IDLActivity) getActivity());
                fragmentCache.put(tag, fragment);
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        if (fragment != null) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.container, fragment);
            // Every switch is pushed onto the child back stack, so it grows by one entry per tab
            // change.
            ft.addToBackStack(null);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onEvent(String evtType, Object... objects) {
        if ("GOTO_HOME_MODULE_FG".equals(evtType)) {
            // action 为 0 且标签未选中时立即切换，否则延迟到 onResume 时切换
            int replaceId = (Integer) objects[0];
            int action = (Integer) objects[1];
            // Ids not found inside tabBar are ignored. E.g. action 1 for cartRadio is stored and
            // clicked in onResume; action 0 for the selected tab is stored too, and onResume then
            // just clears it.
            View rg = tabBar.findViewById(replaceId);
            if (rg != null) {
                if (action != 0 || rg.isSelected()) {
                    pendingSelect = true;
                    pendingTabId = replaceId;
                } else {
                    rg.performClick();
                }
            }
        }else if ("RefreshCartNum".equals(evtType)) {
            // The badge update goes through runOnUi wrapped in CartBadgeRunnable rather than
            // running here directly.
            runOnUi(new CartBadgeRunnable(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pending state is cleared even when the view is missing or already selected, so a request
        // is applied at most once.
        if (pendingSelect) {
            View rg = tabBar.findViewById(pendingTabId);
            if (rg != null && !rg.isSelected()) {
                rg.performClick();
            }
            pendingSelect = false;
            pendingTabId = -1;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in initViews.
        getActivity().unregisterReceiver(pushReceiver);
    }

    void updateCartBadge(){
        // A null or non-positive getCutItemNum hides the badge with GONE; e.g. 3 shows the text 3.
        Integer itemNum = Session.getInstance().getCutItemNum();
        if(itemNum!=null && itemNum > 0){
            cartGoodsNum.setText(String.valueOf(itemNum));
            cartGoodsNum.setVisibility(View.VISIBLE);
        }else{
            cartGoodsNum.setVisibility(View.GONE);
        }
    }
}
