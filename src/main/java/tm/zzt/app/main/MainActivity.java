/*
 * Hosts the main screen: a sliding side menu holding MenuFragment and a root container whose
 * content fragment showFragment swaps. postOnCreate builds the menu and shows home, after which
 * showHome and showGoodsList switch content. Fragments are cached by class name and receive push
 * and target arguments when the launch intent has a true push extra. Back presses go through a
 * two-step exit using exitPending and BackPressHandler.
 */
package tm.zzt.app.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.Toast;

import com.mitenia.framework.EventCenter;
import com.mitenia.framework.IDLActivity;
import com.mitenia.framework.IDLFragment;
import com.mitenia.session.Session;
import com.mitenia.util.ShareManager;
import com.mitenia.util.UpdateChecker;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.HashMap;
import java.util.Map;

import tm.zzt.app.R;
import app.main.goods.NormalGoodsListFragment;
import tm.zzt.app.main.menu.MenuFragment;
import tm.zzt.app.services.LocalCartService;

public class MainActivity extends IDLActivity implements EventCenter.EventObserver {
    /**
     * Content fragments keyed by class name; filled only for calls with addToBackStack true and
     * dropped in onDestroy.
     */
    private Map<String, IDLFragment> fragmentCache;
    private SlidingMenu slidingMenu;
    private IDLFragment currentFragment;
    /**
     * Set by the first back press and cleared by exitHandler 2000 ms later; a second press while
     * it is true exits.
     */
    boolean exitPending;
    Handler exitHandler = new BackPressHandler(this);
    private IUmengRegisterCallback registerCallback = new TokenCallback(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.main_activity;
    }

    @Override
    protected void postOnCreate() {
        setCommonActivity(false);

        slidingMenu = new SlidingMenu(this);

        MenuFragment menu = new MenuFragment();
        menu.attachActivity(this);
        // The menu view comes from R.id.myMenu, and the MenuFragment is also the open listener
        // before it is placed into that container.
        slidingMenu.setMenu(findViewById(R.id.myMenu));
        slidingMenu.setOnOpenListener(menu);
        getSupportFragmentManager().beginTransaction().replace(R.id.myMenu, menu).commitAllowingStateLoss();

        showHome();

        UpdateChecker checker = new UpdateChecker(MainActivity.this);
        checker.checkUpdate(true);
    }

    @Override
    protected void preOnCreate() {
        hideTitlebar();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reuses a cached instance or creates one through the no-argument constructor; if creation
     * fails the exception is printed and nothing is shown. Arguments are passed on every call,
     * including reuse.
     */
    private void showFragment(Class<? extends IDLFragment> fragmentCls, Bundle arguments,
                              boolean addToBackStack) {
        if (fragmentCache == null) {
            fragmentCache = new HashMap<String, IDLFragment>();
        }
        IDLFragment fragment = fragmentCache.get(fragmentCls.getName());

        if (fragment == null) {
            try {
                fragment = fragmentCls.newInstance();
                if (addToBackStack) {
                    fragmentCache.put(fragmentCls.getName(), fragment);
                }
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }

        if (fragment != null) {
            fragment.attachActivity(MainActivity.this);
            fragment.onArgsReceived(arguments);
            // The launch intent is read on every call, so while it carries push true, every shown
            // fragment gets its arguments replaced.
            boolean pushFlag = getIntent().getBooleanExtra("push", false);
            if (pushFlag) {
                attachPushArguments(fragment, pushFlag);
            }

            // Showing the fragment already on screen only triggers onLazyLoad, e.g. calling
            // showHome while home is current.
            if (fragment == currentFragment) {
                fragment.onLazyLoad();
            } else {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.root_container, fragment);
                if (addToBackStack) {
                    ft.addToBackStack(null);
                }
                ft.commitAllowingStateLoss();
            }
            currentFragment = fragment;
        }
    }

    /**
     * Existing arguments are cleared rather than merged, so only push and target remain; a Bundle
     * is set only when the fragment had none.
     */
    public void attachPushArguments(Fragment fragment, boolean pushFlag) {
        Bundle bundle = fragment.getArguments();
        if (bundle == null) {
            bundle = new Bundle();
            fragment.setArguments(bundle);
        } else {
            bundle.clear();
        }
        bundle.putBoolean("push", pushFlag);
        bundle.putString("target", getIntent().getStringExtra("target"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fragmentCache != null && !fragmentCache.isEmpty()) {
            fragmentCache.clear();
            fragmentCache = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean returnValue;
        // super.onKeyDown is not called for back, so the base class handling is skipped and
        // handleBackPress decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            returnValue = false;
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }
        return returnValue;
    }

    /**
     * First press shows exit_hint and schedules message 0 after 2000 ms; a press before it is
     * handled sends the home intent, then System.exit(0).
     */
    public void handleBackPress() {
        if (!exitPending) {
            exitPending = true;
            Toast.makeText(getApplicationContext(), getString(R.string.exit_hint), Toast.LENGTH_SHORT).show();
            exitHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            System.exit(0);
        }
    }

    @Override
    protected String getActivityName() {
        return "主界面";
    }

    @Override
    public void onEvent(String evtType, Object... objects) {

    }

    @Override
    public void onStart() {
        super.onStart();
        if (!Session.getInstance().isLogout()) {
            Intent intent = new Intent(LocalCartService.class.getName());
            // setPackage makes the service intent target this app, as Android 5.0 and later reject
            // implicit intents in startService.
            intent.setPackage(getPackageName());
            Bundle bundle = new Bundle();
            bundle.putInt("action", 0);
            intent.putExtras(bundle);
            startService(intent);
        }
    }

    public void toggleMenu() {
        slidingMenu.toggle();
    }

    /**
     * Both content entries pass addToBackStack true, so they are cached and pushed on the back
     * stack.
     */
    public void showHome() {
        showFragment(MainIndexFragment.class, null, true);
    }

    public void showGoodsList(Bundle bundle) {
        showFragment(NormalGoodsListFragment.class, bundle, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = ShareManager.getInstance()
                .getSocialService().c().a(requestCode);
        if (ssoHandler != null) {
            ssoHandler.a(requestCode, resultCode, data);
        }
    }
}
