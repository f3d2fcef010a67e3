/*
 * Base support Fragment that inflates its layout once and reuses the same view across onCreateView
 * calls. initViews runs only on the first inflation, and bindViews runs every time. Navigation and
 * UI-thread helpers delegate to an IDLActivity supplied through attachActivity, and they do
 * nothing when none is attached or after onDestroy clears it. onResume and onPause report page
 * start and end when getPageName is non-empty.
 */
package com.mitenia.framework;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.mitenia.util.LogUtil;
import com.mitenia.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

public abstract class IDLFragment extends Fragment {

    private boolean attached; // 是否已经构建缓存

    private View fragmentView;

    private IDLActivity hostActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!attached) {
            fragmentView = inflater.inflate(getLayoutId(), container, false);
            initViews(fragmentView);
            attached = true;
        } else {
            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned to be added again.
            ViewParent parent = fragmentView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(fragmentView);
            }
        }
        // bindViews runs on every creation, including reuse, so it receives both freshly inflated
        // and reused views.
        bindViews(fragmentView);
        return fragmentView;
    }

    @Override
    public View getView() {
        // Returns the cached view, which stays set for the fragment's lifetime after the first
        // inflation.
        return fragmentView;
    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected abstract void bindViews(View view);

    public void onArgsReceived(Bundle args) {
    }

    public void onLazyLoad() {
    }

    /**
     * 在主线程运行另一个Runnable。<br>
     * 
     * 当fragment没有关联Activity时，将不会执行。
     * 
     * @param run
     */
    public void runOnUi(Runnable run) {
        if (hostActivity != null) {
            hostActivity.runOnUiThread(run);
        }
    }

    public void gotoActivity2(Class<? extends Activity> activityClass) {
        if (hostActivity != null) {
            hostActivity.gotoActivity(activityClass);
        }
    }

    public void gotoActivityWithExtras(Class<? extends Activity> activityClass, Bundle bundle) {
        if (hostActivity != null) {
            hostActivity.gotoActivity(activityClass, bundle);
        }
    }

    protected void gotoActivityForResult(Class<? extends Activity> activityClass, Bundle bundle, int requestCode) {
        if (hostActivity != null) {
            hostActivity.gotoActivityForResult(activityClass, bundle, requestCode);
        }
    }

    public void attachActivity(IDLActivity idlContext) {
        // Until this is called, runOnUi and the gotoActivity helpers do nothing.
        hostActivity = idlContext;

    }

    public void onEvent(String argName, String argValue) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (!StringUtils.isEmpty(getPageName())) {
            MobclickAgent.onPageStart(getPageName());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!StringUtils.isEmpty(getPageName())) {
            MobclickAgent.onPageEnd(getPageName());
        }
    }

    protected abstract String getPageName();

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the reference stops later helper calls from reaching a destroyed Activity.
        hostActivity = null;
        LogUtil.debug("Fragment onDestroy idlActivity is null");
    }
}
