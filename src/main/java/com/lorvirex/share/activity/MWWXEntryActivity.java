package com.lorvirex.share.activity;

import android.os.Bundle;

import cn.sharesdk.framework.ShareSDK;

import com.lorvirex.share.domain.BMPlatform;
import com.lorvirex.share.domain.ShareData;
import com.lorvirex.share.util.ShareSDKUtil;

/**
 * Shares shareData to WeChat, to a friend or to the moments as the "platform" extra says, then
 * closes. It has no view of its own.
 */
public class MWWXEntryActivity extends MWWXHandlerActivity {

    /** Set by BMShare before the activity starts. */
    public static ShareData shareData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BMPlatform platform = (BMPlatform) getIntent().getSerializableExtra("platform");
        ShareData data = shareData;
        if (data != null) {
            ShareSDK.initSDK(this);
            if (platform == BMPlatform.PLATFORM_WXTIMELINE) {
                ShareSDKUtil.shareSDKWXTimeline(this, data);
            } else if (platform == BMPlatform.PLATFORM_WXSESSION) {
                ShareSDKUtil.shareSDKWXSession(this, data);
            }
        }
        finish();
    }
}
