/*
 * Base FragmentActivity that wires analytics, push and the SDK set up in initMw into its
 * lifecycle, and gives subclasses a fixed creation order: preOnCreate, then the layout from
 * getLayoutResId, then postOnCreate. It also provides slide-animated navigation helpers, a
 * soft-keyboard hider and a message dialog. Its toast throttle relies on showToastText,
 * ToastHandler and ToastRunnable sharing toastMap, so a repeated text is suppressed for three
 * seconds.
 */
package com.mitenia.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import com.mitenia.util.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.lorvirex.MWConfiguration;
import com.lorvirex.MagicWindowSDK;
import com.lorvirex.TrackAgent;

import java.util.HashMap;

import tm.zzt.app.R;

public abstract class IDLActivity extends FragmentActivity {
    /**
     * A Handler binds to the looper of the thread that constructs it, which here is the thread
     * that creates the Activity. ToastHandler re-enables a toast text when its delayed message
     * arrives.
     */
    private Handler _handler = new ToastHandler(this);

    /**
     * When true, onResume and onPause report page start and end under getActivityName.
     * setCommonActivity(false) turns this off.
     */
    boolean commonActivity = true;

    /**
     * Maps a toast text's hashCode to whether that text may be shown now. A missing entry means
     * the text is allowed.
     */
    HashMap<Integer, Boolean> toastMap = new HashMap<Integer, Boolean>();

    /**
     * 隐藏标题栏
     */
    public void hideTitlebar() {
        // A window feature has to be requested before setContentView, which in onCreate means
        // calling this from preOnCreate.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initMw();
        initUmeng();
        PushAgent.getInstance(this).onAppStart();
        // preOnCreate runs before super.onCreate and setContentView, while window features such as
        // the one in hideTitlebar can still be requested.
        preOnCreate();
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        postOnCreate();
    }

    private void initMw() {
        MWConfiguration config = new MWConfiguration(this);
        config.setPageTrackWithFragment(true).setSharePlatform(2);
        MagicWindowSDK.initSDK(config);
    }

    public void gotoActivity(Class<? extends Activity> activitycls) {
        Intent intent = new Intent(this, activitycls);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
    }

    public void gotoActivity(Class<? extends Activity> activitycls, Bundle bundle) {
        Intent intent = new Intent(this, activitycls);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
    }

    public void gotoActivityForResult(Class<? extends Activity> activitycls, Bundle bundle,
            int requestCode) {
        Intent intent = new Intent(this, activitycls);
        // A null bundle is allowed here and simply adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
    }

    /** 覆盖finish方法， 加入すらいどout效果 */
    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish, so the closing transition slides the opposite way from the one
        // used when opening.
        overridePendingTransition(R.anim.activity_enter_from_left, R.anim.activity_exit_to_right);
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (null != this.getCurrentFocus()) {

            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void showMessage(String message) {
        AlertDialog alertDialog =
                new AlertDialog.Builder(this).setMessage(message)
                        .setNegativeButton("关闭", null).create();
        alertDialog.show();
    }

    /**
     * 相同内容的Toast在3秒内只显示一次
     */
    public void showToastText(String toast) {
        if (!StringUtils.isEmpty(toast)) {
            // Example: the first call with "saved" stores false under its hash, posts message 1000
            // due in 3000 ms and shows the toast. A repeat within 3 s finds false and is skipped.
            // Once ToastHandler sets the entry back to true, the text shows again. Texts with
            // equal hash codes share one window.
            int hashCode = toast.hashCode();
            Boolean showToast = toastMap.get(hashCode);
            if (showToast == null ? true : showToast) {
                toastMap.put(hashCode, false);
                Message message = Message.obtain();
                message.obj = hashCode;
                message.what = 1000;
                _handler.sendMessageDelayed(message, 3000);
                // runOnUiThread lets showToastText be called from any thread.
                this.runOnUiThread(new ToastRunnable(this, toast));
            }
        }
    }

    private void initUmeng() {
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.updateOnlineConfig(this);
    }

    public void logEvent(String event, String type) {

    }

    protected abstract void preOnCreate();

    protected abstract void postOnCreate();

    protected abstract int getLayoutResId();

    @Override
    protected void onResume() {
        super.onResume();
        TrackAgent.currentEvent().onResume(this);
        if (commonActivity) {
            if (!StringUtils.isEmpty(this.getActivityName())) {
                // Page statistics are skipped when the activity name is empty.
                MobclickAgent.onPageStart(this.getActivityName());
            }
        }
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TrackAgent.currentEvent().onPause(this);
        if (commonActivity) {
            if (!StringUtils.isEmpty(this.getActivityName())) {
                MobclickAgent.onPageEnd(this.getActivityName());
            }
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(toastMap != null){
            toastMap.clear();
        }
    }

    protected abstract String getActivityName();

    public void setCommonActivity(boolean commonActivity) {
        this.commonActivity = commonActivity;
    }

    public void registerEvent(String event) {
        // Reports a custom event id to MobclickAgent for this Activity.
        MobclickAgent.onEvent(this, event);
    }
}
