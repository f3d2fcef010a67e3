/*
 * Supplies up to three guide pages to a ViewPager and reacts to paging. Scrolling fades the shared
 * background image, and selecting a page swaps in and animates that page's background picture. The
 * second picture also slides in a car image, and the last page reveals a start button whose click
 * calls the finish listener. Page views are built once in the constructor and reused;
 * instantiateItem and destroyItem only attach and detach them.
 */
package tm.zzt.app.splash;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import tm.zzt.app.R;

/**
 * 欢迎页面的ViewPager适配器
 */
public class SplashPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener
{
    /**
     * The pages in order; its size is the page count, at most three.
     */
    private List<View> pageViews;

    private Context context;

    OnSplashFinishedListener listener;

    ImageView backgroundImage;

    private ImageView carImage;

    @Override
    public int getCount()
    {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1)
    {
        // instantiateItem returns the page view itself as its key, so an identity comparison
        // matches page and key.
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position)
    {
        View v = pageViews.get(position);
        // Each view exists once, so the pager must remove it in destroyItem before adding it
        // again, because a view can have only one parent.
        view.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object o)
    {
        ((ViewPager) view).removeView(pageViews.get(position));
    }

    public SplashPagerAdapter(Context context, OnSplashFinishedListener listener, ImageView backgroundImageView)
    {
        this.listener = listener;
        this.backgroundImage = backgroundImageView;
        this.context = context;
        // Requires the context to be a SplashActivity: the car view is looked up in the activity's
        // layout, not in a page.
        this.carImage = (ImageView) ((SplashActivity) context).findViewById(R.id.car);

        this.pageViews = new ArrayList<View>();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;

        // i from 1 to 3 loads drawables splash_1 to splash_3; a page is added only when its id
        // passes the check.
        for (int i=1; i<=3; i++)
        {
            view = inflater.inflate(R.layout.splash_pager_imageview, null);
            assert view != null;
            ImageView imageView = (ImageView) view.findViewById(R.id.imageView);

            String drawableResPath = "drawable/splash_" + i;
            int id = context.getResources().getIdentifier(drawableResPath, null, context.getPackageName());
            if (id != -1)
            {
                imageView.setImageDrawable(context.getResources().getDrawable(id));
                this.pageViews.add(view);
            }

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
        // 随滑动偏移渐变背景图，让不同的背景图显示起来好过渡
        new Handler(context.getMainLooper()).post(new PageAlphaRunnable(this, positionOffset));
    }

    @Override
    public void onPageSelected(int i)
    {
        // Once the last page is reached, its button stays visible after paging back, since nothing
        // hides it again.
        if (i == pageViews.size()-1) // 当前处于最后一页
        {
            View view = pageViews.get(i);
            LinearLayout startExperienceBtn = (LinearLayout) view.findViewById(R.id.startExperienceBtn);
            startExperienceBtn.setVisibility(View.VISIBLE);
            startExperienceBtn.setOnClickListener(new ExperienceClickListener(this));
        }

        // Page indexes start at 0 and pictures at 1, so page 0 shows splash_img_1 and page 1 shows
        // splash_img_2.
        this.showBackground(i+1);
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }

    private void showBackground(int i)
    {
        // Hidden first so the car appears only with picture 2 and disappears on every other page.
        this.carImage.setVisibility(View.GONE);

        String drawableResPath = "drawable/splash_img_" + i;
        int id = context.getResources().getIdentifier(drawableResPath, null, context.getPackageName());
        this.backgroundImage.setImageDrawable(context.getResources().getDrawable(id));
        // 启动背景动画

        this.animateBackgroundIn();


        // i is the picture number, so this is the second page (index 1).
        if (i == 2)
        {
            this.carImage.setVisibility(View.VISIBLE);
            this.animateCarIn();
        }

    }

    public void animateBackgroundIn()
    {
        AnimationSet set = new AnimationSet(true);


        Animation anim = new AlphaAnimation(0.1f, 1.0f);
        anim.setFillAfter(true);
        anim.setDuration(1000);
        set.addAnimation(anim);

        anim = new TranslateAnimation(0.1f,0,0-backgroundImage.getHeight()/2, 0.1f);
        anim.setDuration(1000);
        anim.setFillAfter(true);
        set.addAnimation(anim);

        backgroundImage.startAnimation(set);
    }

    public void animateCarIn()
    {
        AnimationSet set = new AnimationSet(true);

        // x moves from half the background width to about 0, so the car slides in from the right
        // over 1000 ms and keeps its end position.
        Animation anim = new TranslateAnimation(backgroundImage.getWidth()/2,0.1f,0,0.1f);
        anim.setDuration(1000);
        anim.setFillAfter(true);
        set.addAnimation(anim);

        carImage.startAnimation(set);
    }




    /**
     * Implemented by SplashActivity and called when the last page's start button is clicked.
     */
    public static interface OnSplashFinishedListener
    {
        public void onSplashFinished();
    }
}
