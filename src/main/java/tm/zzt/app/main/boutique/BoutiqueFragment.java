/*
 * Screen that loads all recommendation categories in one request and shows each one as a tab page
 * holding a BouItemFragment. On success, each category object is handed to a new fragment and its
 * name becomes the tab title. The fragments and titles are kept in parallel lists, so index i of
 * one matches index i of the other. The pager, its adapter and the tab strip are then wired
 * together on the UI thread. A loading layout with a frame animation covers the screen until the
 * request completes or fails, and when the screen is opened from a push, the "target" extra picks
 * the first page shown.
 */
package tm.zzt.app.main.boutique;

import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;
import com.mitenia.framework.IDLActivity;
import com.mitenia.util.ClickGuard;
import com.mitenia.widgets.CustomViewPager;
import com.mitenia.widgets.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;
import app.request.ApiManager2;
import app.main.brandsale.adapter.BrandSalePagerAdapter;

/**
 * @Description 精品推荐
 */
public class BoutiqueFragment extends IDLActivity implements View.OnClickListener {
    /**
     * Filled only in the success callback, in the same order as classify, which holds the tab
     * titles.
     */
    List<Fragment> fragmentList = new ArrayList<Fragment>();
    PagerSlidingTabStrip pagerSlidingTabStrip;
    CustomViewPager viewPager;
    List<String> classify = new ArrayList<String>();
    private RelativeLayout mLoadingDialog = null;
    private ImageView myprogressBar = null;

    /**
     * Read from the "push" boolean extra; false when the extra is absent.
     */
    boolean isFromPush = false;

    @Override
    protected void postOnCreate() {
        //标题栏左上角添加返回事件
        findViewById(R.id.backBtn).setOnClickListener(this);
        //标题设置触摸监听
        findViewById(R.id.navTitle).setOnTouchListener(ClickGuard.createTouchBlocker());
        pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pagerSlidingTabStrip.setSelectedTextColor(getResources().getColor(R.color.purple_font));
        pagerSlidingTabStrip.setIndicatorColor(getResources().getColor(R.color.order_query_tab_pressed));
        mLoadingDialog = (RelativeLayout) findViewById(R.id.layout_loading);
        myprogressBar = (ImageView) findViewById(R.id.myprogressBar);
        viewPager = (CustomViewPager) findViewById(R.id.viewPaper);

        // The views are looked up above, before the request starts, because its callbacks use
        // them.
        this.isFromPush = getIntent().getBooleanExtra("push", false);
        loadClassify();
    }

    @Override
    protected void preOnCreate() {

    }

    @Override
    protected String getActivityName() {
        return "精品推荐";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.boutique_fragment;
    }

    private void loadClassify() {
        showDialog();
        ApiManager2.getInstance().getIndexRecommendProducts(new ApiInvoker.Callback() {
            @Override
            public void onSucceed(int s, ApiResponse bd) {
                BoutiqueInfoParser ep = new BoutiqueInfoParser(bd.getBizData());
                final ArrayList<BoutiqueInfo> bList = ep.getReturn();
                // A null or empty category list creates no pages and leaves the pager without an
                // adapter.
                if (bList != null && bList.size() > 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < bList.size(); i++) {
                                //创建Fragment，并把数据传递到每个Fragment中
                                BouItemFragment bouItemFragment = new BouItemFragment();
                                bouItemFragment.setmBoutiqueInfo(bList.get(i));
                                fragmentList.add(bouItemFragment);
                                classify.add(bList.get(i).getRcName());
                            }
                            BrandSalePagerAdapter adapter = new BrandSalePagerAdapter(getSupportFragmentManager(), fragmentList, classify);
                            viewPager.setAdapter(adapter);
                            //指定子ViewPager的id
                            viewPager.setChildId(R.id.bannerViewPager);
                            viewPager.setOnPageChangeListener(adapter);
                            pagerSlidingTabStrip.setViewPager(viewPager);
                            //来自推送时按目标切换页面
                            if (BoutiqueFragment.this.isFromPush) {
                                if (BoutiqueFragment.this.getIntent().getStringExtra("target").equals("hot")) {
                                    viewPager.setCurrentItem(0);
                                } else if (BoutiqueFragment.this.getIntent().getStringExtra("target").equals("newGoods")) {
                                    viewPager.setCurrentItem(1);
                                } else if (BoutiqueFragment.this.getIntent().getStringExtra("target").equals("zztchoose")) {
                                    viewPager.setCurrentItem(2);
                                } else if (BoutiqueFragment.this.getIntent().getStringExtra("target").equals("MotherListing")) {
                                    viewPager.setCurrentItem(3);
                                }
                            }
                        }
                    });
                }
                // onComplete, which always comes first, has hidden the loading layout on the UI thread.
            }

            @Override
            public void onComplete(int s) {
                // Both onComplete and onFail hide the loading layout, posted to the UI thread
                // because view changes must happen there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });
            }

            @Override
            public void onFail(int s, Exception ex) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                // The back button closes this screen.
                finish();
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        mLoadingDialog.setVisibility(View.VISIBLE);
        // The progress image's background must be an AnimationDrawable, or this cast fails.
        AnimationDrawable anim = (AnimationDrawable) myprogressBar.getBackground();
        anim.start();
    }

    final void dismissDialog() {
        // Only hides the layout; the frame animation started in showDialog is not stopped here.
        mLoadingDialog.setVisibility(View.GONE);
    }

}
