/*
 * Defines the hooks a screen component receives alongside its host Activity's lifecycle, plus
 * queries about a title bar, a floating view and back handling. DefaultLifecycle answers every
 * query with false or null and leaves each callback empty. It keeps the Activity passed to attach,
 * and its openActivity helpers use that Activity to start the next screen with a right-to-left
 * slide.
 */
package com.mitenia.framework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import tm.zzt.app.R;

public interface ActivityLifecycle {

    boolean hasTitleBar();

    View getTitleBar();

    View getFloatingView();

    boolean isBackIntercepted();

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void attach(Activity activity);

    void onEvent(Object... args);

    class DefaultLifecycle implements ActivityLifecycle {
        private Activity activity;
        /**
         * LifecycleTouchListener returns true from onTouch, so any view given this listener
         * consumes every touch.
         */
        protected View.OnTouchListener touchListener = new LifecycleTouchListener(this);

        public DefaultLifecycle() {

        }

        @Override
        public boolean hasTitleBar() {
            return false;
        }

        @Override
        public View getTitleBar() {
            return null;
        }

        @Override
        public View getFloatingView() {
            return null;
        }

        @Override
        public boolean isBackIntercepted() {
            return false;
        }

        @Override
        public void onCreate() {

        }

        @Override
        public void onStart() {
        }

        @Override
        public void onResume() {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void attach(Activity activity) {
            this.activity = activity;
        }

        /**
         * Null until attach has been called.
         */
        public Activity getActivity() {
            return activity;
        }

        /**
         * 打开一个Activity
         */
        public void openActivity(Class<? extends Activity> activityClass) {
            // attach must have run first, because getActivity() is dereferenced here without a
            // check.
            Intent intent = new Intent(getActivity(), activityClass);
            getActivity().startActivity(intent);
            // overridePendingTransition is called right after startActivity, so the slide
            // animations replace the default transition for this launch.
            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
        }

        /**
         * 打开Activity，并传递Bundle对象到下一个Activity
         */
        public void openActivityWithExtras(Class<? extends Activity> activityClass, Bundle bundle) {
            Intent intent = new Intent(getActivity(), activityClass);
            // The Bundle's extras are copied into the Intent, so the next Activity reads them from
            // getIntent().
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            getActivity().overridePendingTransition(R.anim.activity_enter_from_right, R.anim.activity_exit_to_left);
        }

        @Override
        public void onEvent(Object... args) {

        }
    }
}
