/*
 * Drives a banner ViewPager. showBanners creates the pager adapter once and sets it as both
 * adapter and page-change listener, then passes it the banner list. Auto-play uses a Timer whose
 * task posts what-1 messages to a BannerSwitchHandler, which advances the pager. The timer, task,
 * handler, pager and adapter are package fields shared with those helper classes. Auto-play stays
 * off until userInteracted is set, and only onPointSelected sets it.
 */
package app.main.common.controller;

import android.app.Activity;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import tm.zzt.app.domain.Banner;
import tm.zzt.app.main.common.adapter.BannerPagerAdapter;

public class BannerController implements BannerPagerAdapter.OnBannerActionListener {

    protected Activity activity;
    ViewPager viewPager;
    BannerPagerAdapter adapter;
    TimerTask timerTask;
    Timer timer;
    Handler handler;

    /**
     * Gates both startAutoPlay and stopAutoPlay; it is set on the first point selection and never
     * cleared here.
     */
    private boolean userInteracted = false;
    /**
     * Keeps the same task from being scheduled twice, which java.util.Timer rejects with an
     * IllegalStateException.
     */
    private boolean timerRunning = false;
    private ImageView placeholderView;
    private ViewGroup pointContainer;

    public BannerController(Activity activity, ViewPager viewPager, ImageView placeholderView, ViewGroup pointContainer) {
        super();
        this.activity = activity;
        this.viewPager = viewPager;
        this.placeholderView = placeholderView;
        this.pointContainer = pointContainer;
    }

    public void showBanners(List<Banner> banners, int initialIndex) {
        if (adapter == null) {
            adapter = new BannerPagerAdapter(this.activity, this.pointContainer, this, placeholderView);
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(adapter);
        }
        adapter.setBanners(banners, initialIndex);
    }

    /**
     * Stops the timer first, because its task and handler still reach viewPager and adapter
     * through this object.
     */
    public void release() {
        stopAutoPlay();
        this.activity = null;
        this.viewPager = null;
        this.placeholderView = null;
        this.pointContainer = null;
        this.adapter = null;
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    @Override
    public void onPointSelected(int position) {
        viewPager.setCurrentItem(position);
        this.userInteracted = true;
        // Restarting puts the next automatic switch a full 5 seconds after this selection.
        stopAutoPlay();
        startAutoPlay();
    }

    @Override
    public void onBannerClicked(Banner banner) {

    }

    public void startAutoPlay() {
        if (!userInteracted || timerRunning) {
            return;
        }
        if (handler == null) {
            handler = new BannerSwitchHandler(this);
        }
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new BannerAutoScrollTask(this);
        }
        // First switch after 5000 ms, then every 5000 ms.
        timer.schedule(timerTask, 5000, 5000);
        timerRunning = true;
    }

    public void stopAutoPlay() {
        if (!userInteracted) {
            return;
        }
        if (timer != null) {
            timer.cancel();
        }
        if (timerTask != null) {
            timerTask.cancel();
        }
        if (handler != null) {
            handler.removeMessages(1);
        }
        // A cancelled Timer or TimerTask cannot be scheduled again, so both are dropped and the
        // next startAutoPlay builds new ones.
        timerTask = null;
        timer = null;
        timerRunning = false;
    }

}
