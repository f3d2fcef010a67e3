// Stand-in for the WeChat SDK's API object. It reports an API level that supports pay. sendReq plays
// WeChat returning to the app: it starts <package>.wxapi.WXPayEntryActivity with the response in the
// intent, and handleIntent hands that response (type 5) to the handler.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Plays WeChat without contacting it: a pay request starts the app's pay-entry activity carrying
 * the test-set errCode, which handleIntent turns into a PayResp. Unlike the real SDK, registration
 * always succeeds and the level ignores whether WeChat is installed.
 */
class WXApiStandIn implements IWXAPI {
    static final int PAY_SUPPORTED_API = 0x22000001;
    static final String EXTRA_TYPE = "wxapi_standin_type";
    static final String EXTRA_ERR_CODE = "wxapi_standin_errcode";
    static final String EXTRA_PREPAY_ID = "wxapi_standin_prepayid";

    private final Context context;
    private String appId;

    WXApiStandIn(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        this.appId = appId;
        synchronized (WXAPIFactory.class) {
            WXAPIFactory.registeredApps.add(appId);
        }
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        return PAY_SUPPORTED_API;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null) {
            return false;
        }
        int errCode;
        synchronized (WXAPIFactory.class) {
            WXAPIFactory.sentRequests.add(req);
            errCode = WXAPIFactory.payErrCode;
        }
        if (req.getType() == PayReq.TYPE) {
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(EXTRA_TYPE, req.getType());
            intent.putExtra(EXTRA_ERR_CODE, errCode);
            intent.putExtra(EXTRA_PREPAY_ID, ((PayReq) req).prepayId);
            context.startActivity(intent);
        }
        return true;
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || handler == null || intent.getIntExtra(EXTRA_TYPE, 0) != PayReq.TYPE) {
            return false;
        }
        PayResp resp = new PayResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, WXAPIFactory.PAY_CANCELLED);
        resp.prepayId = intent.getStringExtra(EXTRA_PREPAY_ID);
        handler.onResp(resp);
        return true;
    }
}
