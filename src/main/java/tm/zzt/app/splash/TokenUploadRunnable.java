/*
 * Runs on the activity's handler after first-time push registration completes. It reads the
 * registration id from the activity's push agent, caches it under "umeng_token" and sends it to
 * the server through PushApi. A null or empty id skips both steps.
 */
package tm.zzt.app.splash;

import com.mitenia.util.PreferenceCache;
import com.mitenia.util.StringUtils;

import app.request.PushApi;

class TokenUploadRunnable implements Runnable
{
    final PushRegisterCallback callback;

    TokenUploadRunnable(PushRegisterCallback callback)
    {
        this.callback = callback;
    }

    @Override
    public void run()
    {
        //上传注册id到服务器
        String token = this.callback.activity.pushAgent.getRegistrationId();
        if (!StringUtils.isEmpty(token))
        {
            PreferenceCache.put(this.callback.activity.getApplicationContext(), "umeng_token", token);
            PushApi.getInstance().updateToken(token, new TokenUploadCallback(this));
        }
    }
}
