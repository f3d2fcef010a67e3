package com.lorvirex.share.activity;

import android.app.Activity;
import android.os.Bundle;

import cn.sharesdk.framework.ShareSDK;

import com.lorvirex.share.domain.BMPlatform;
import com.lorvirex.share.domain.ShareData;
import com.lorvirex.share.listener.BMShareListener;
import com.lorvirex.share.util.ShareSDKUtil;

/**
 * Shares shareData to QQ or to QZone as the "platform" extra says, then closes. It has no view of
 * its own.
 */
public class ShareActivity extends Activity {

    /** Both set by BMShare before the activity starts; a later share replaces them. */
    public static BMShareListener listener;
    public static ShareData shareData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BMPlatform platform = (BMPlatform) getIntent().getSerializableExtra("platform");
        ShareData data = shareData;
        if (data != null) {
            ShareSDK.initSDK(this);
            if (platform == BMPlatform.PLATFORM_QZONE) {
                ShareSDKUtil.shareSDKQQZone(data);
            } else if (platform == BMPlatform.PLATFORM_QQ) {
                ShareSDKUtil.shareSDKQQ(data);
            }
        }
        finish();
    }
}
