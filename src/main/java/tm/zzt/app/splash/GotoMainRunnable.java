/*
 * Posted with a one-second delay on later launches, so the splash layout shows briefly before
 * onSplashFinished opens the main screen.
 */
package tm.zzt.app.splash;

class GotoMainRunnable implements Runnable
{
    final SplashActivity activity;

    GotoMainRunnable(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        this.activity.onSplashFinished();
    }
}
