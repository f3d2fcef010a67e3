/*
 * Forwards a click on the last guide page's start button to the adapter's finish listener. When
 * that listener is null, the click does nothing.
 */
package tm.zzt.app.splash;

import android.view.View;

class ExperienceClickListener implements View.OnClickListener
{
    final SplashPagerAdapter adapter;

    ExperienceClickListener(SplashPagerAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v)
    {
        if (this.adapter.listener != null)
        {
            this.adapter.listener.onSplashFinished();
        }
    }
}
