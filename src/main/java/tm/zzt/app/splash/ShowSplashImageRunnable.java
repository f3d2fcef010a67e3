/*
 * Runs half a second after the first start of a version. It puts the first splash picture into the
 * activity's top image and then starts the fade-and-slide-in animation.
 */
package tm.zzt.app.splash;

class ShowSplashImageRunnable implements Runnable
{
    final SplashActivity activity;

    ShowSplashImageRunnable(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        int id = activity.getResources().getIdentifier("drawable/splash_img_1", null, activity.getPackageName());
        activity.aboveImageView.setImageDrawable(activity.getResources().getDrawable(id));

        // 开启动画效果
        activity.startLogoAnimation();
    }
}
