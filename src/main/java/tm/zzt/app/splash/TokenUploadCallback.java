/*
 * Receives the outcome of the first-launch token upload sent by TokenUploadRunnable. It keeps a
 * reference to that runnable, but completion, success and failure each return without acting.
 */
package tm.zzt.app.splash;

import com.mitenia.api.ApiInvoker;
import com.mitenia.api.ApiResponse;

class TokenUploadCallback implements ApiInvoker.Callback
{
    final TokenUploadRunnable runnable;

    TokenUploadCallback(TokenUploadRunnable runnable)
    {
        this.runnable = runnable;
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
