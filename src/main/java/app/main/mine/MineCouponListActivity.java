/*
 * Shows coupons in three pages of a ViewPager, kept in step with a three-button RadioGroup tab
 * bar. Checking a tab moves the pager in onCheckedChanged. Swiping reaches onSelected through
 * CouponPagerAdapter, which checks the matching tab. Each side changes the other only when the
 * position differs, which keeps the two callbacks from triggering each other without end.
 * onDestroy releases the adapter and clears the pager.
 */
package app.main.mine;

import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mitenia.framework.IDLActivity;

import tm.zzt.app.R;
import app.main.mine.adapter.CouponPagerAdapter;

/**
 * 我的优惠券列表
 */
public class MineCouponListActivity extends IDLActivity implements RadioGroup.OnCheckedChangeListener, CouponPagerAdapter.PageSelectListener {
    private RadioGroup tabBar;
    ViewPager viewPager;

    @Override
    protected int getLayoutResId() {

        return R.layout.mine_coupon_list;
    }

    @Override
    protected void preOnCreate(){

    }

    @Override
    protected void postOnCreate() {
        findViewById(R.id.backBtn).setOnClickListener(new MineCouponListCloseListener(this));
        tabBar = (RadioGroup)findViewById(R.id.tabBar);
        tabBar.setOnCheckedChangeListener(this);
        // The pager must exist before the first tab is checked, because checking it calls
        // onCheckedChanged, which reads viewPager.
        setupViewPager();
        ((RadioButton)findViewById(R.id.notUsedRadio)).setChecked(true);
    }

    private void setupViewPager () {
        viewPager = (ViewPager) findViewById(R.id.viewPaper);
        CouponPagerAdapter pagerAdapter = new CouponPagerAdapter(this, this);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(pagerAdapter);
        viewPager.setCurrentItem(0);
    }

    @Override
    protected String getActivityName() {

        return "优惠券管理";
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.notUsedRadio:
                // The guard stops a loop. onSelected checks a tab, which calls back here, and the
                // pager is moved only if it is not already on that page.
                if (viewPager.getCurrentItem() != 0) {
                    viewPager.setCurrentItem(0);
                }
                break;
            case R.id.usedRadio:
                if(viewPager.getCurrentItem() != 1) {
                    viewPager.setCurrentItem(1);
                }

                break;
            case R.id.invalidRadio:
                if(viewPager.getCurrentItem() != 2) {
                    viewPager.setCurrentItem(2);
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is released after super.onDestroy, and viewPager is then set to null, so any
        // later callback that reads it would throw.
        super.onDestroy();
        ((CouponPagerAdapter)viewPager.getAdapter()).release();
        //将成员变量设置为null
        viewPager = null;
    }

    @Override
    public void onSelected(int position) {
        // Any position other than 0 or 1 checks the invalid tab. This fits the three pages,
        // numbered 0 to 2.
        if (position == 0) {
            ((RadioButton)findViewById(R.id.notUsedRadio)).setChecked(true);
        } else if (position == 1) {
            ((RadioButton)findViewById(R.id.usedRadio)).setChecked(true);
        } else {
            ((RadioButton)findViewById(R.id.invalidRadio)).setChecked(true);
        }
    }
}
