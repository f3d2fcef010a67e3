// Stand-in for the WeChat SDK's factory, a billing stand-in that answers unpaid: a pay request is
// recorded and answered with errCode -2 (cancelled) unless a test has set another code (0 = paid).
// App registrations are recorded too.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
    public static final int PAY_CANCELLED = -2;

    static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();
    static final List<String> registeredApps = new ArrayList<String>();
    static int payErrCode = PAY_CANCELLED;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApiStandIn(context, appId);
    }

    /** For tests: the errCode that the following pay requests are answered with. */
    public static synchronized void setPayErrCode(int errCode) {
        payErrCode = errCode;
    }

    public static synchronized List<BaseReq> getSentRequests() {
        return new ArrayList<BaseReq>(sentRequests);
    }

    /** The app ids registered with WeChat so far, oldest first. */
    public static synchronized List<String> getRegisteredApps() {
        return new ArrayList<String>(registeredApps);
    }
}
