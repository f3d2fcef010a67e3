/*
 * Sets the shared background image's opacity from a page scroll offset, fading it out as the user
 * swipes.
 */
package tm.zzt.app.splash;

class PageAlphaRunnable implements Runnable
{
    final SplashPagerAdapter adapter;

    final float alpha;

    PageAlphaRunnable(SplashPagerAdapter adapter, float alpha)
    {
        this.adapter = adapter;

        this.alpha = alpha;
    }

    @Override
    public void run()
    {
        // An offset of 0 gives 255 (opaque), 0.5 gives 127, and an offset near 1 gives nearly 0.
        adapter.backgroundImage.setAlpha((int)(255*(1-alpha)));
    }
}
