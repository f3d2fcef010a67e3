// Stand-in for the Sina Weibo share SDK's factory: requests are recorded and reported not sent. The
// Weibo client's API level is 0 (no client) unless a test sets it.
package com.sina.weibo.sdk.api.share;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class WeiboShareSDK {
    static final List<BaseRequest> sentRequests = new ArrayList<BaseRequest>();
    static int supportApi = 0;

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new WeiboShareStandIn();
    }

    /** For tests: the API level the Weibo client reports. */
    public static synchronized void setWeiboAppSupportAPI(int level) {
        supportApi = level;
    }

    public static synchronized List<BaseRequest> getSentRequests() {
        return new ArrayList<BaseRequest>(sentRequests);
    }
}
