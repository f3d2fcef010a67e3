/*
 * Receives the outcome of the token update that SplashActivity sends on later launches.
 * Completion, success and failure each return without acting, so the result does not affect the
 * splash flow.
 */
package tm.zzt.app.splash;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;

class SplashTokenCallback implements ApiInvoker.Callback
{
    final SplashActivity activity;

    SplashTokenCallback(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onComplete(int api) {

    }

    @Override
    public void onSucceed(int api, ApiResponse response) {

    }

    @Override
    public void onFail(int api, Exception exception) {

    }
}
