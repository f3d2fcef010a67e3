/*
 * Called by the push service when first-time registration completes. It posts the token upload to
 * the activity's handler, so the upload runs on that handler's thread.
 */
package tm.zzt.app.splash;

import com.umeng.message.IUmengRegisterCallback;

class PushRegisterCallback implements IUmengRegisterCallback
{
    final SplashActivity activity;

    PushRegisterCallback(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onRegistered(String s)
    {
        this.activity.handler.post(new TokenUploadRunnable(this));
    }
}
