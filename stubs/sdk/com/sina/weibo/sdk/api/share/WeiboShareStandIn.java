// Stand-in for the Sina Weibo share API: records each request and answers that it was not sent.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

class WeiboShareStandIn implements IWeiboShareAPI {
    /** There is no Weibo client to register with; the app goes on as registered. */
    @Override
    public boolean registerApp() {
        return true;
    }

    @Override
    public int getWeiboAppSupportAPI() {
        synchronized (WeiboShareSDK.class) {
            return WeiboShareSDK.supportApi;
        }
    }

    @Override
    public boolean sendRequest(Activity activity, BaseRequest request) {
        synchronized (WeiboShareSDK.class) {
            WeiboShareSDK.sentRequests.add(request);
        }
        return false;
    }
}
