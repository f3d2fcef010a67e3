// Stand-in for the Umeng social SDK's WeChat platform handler: addToSocialSDK registers it for
// WeChat friends, or moments once setToCircle(true); the last one added per platform is kept.
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

public class UMWXHandler {
    private static final Map<SHARE_MEDIA, UMWXHandler> added = new EnumMap<SHARE_MEDIA, UMWXHandler>(SHARE_MEDIA.class);

    private final String appId;
    private boolean toCircle;

    public UMWXHandler(Context context, String appId, String appSecret) {
        this.appId = appId;
    }

    public void setToCircle(boolean toCircle) {
        this.toCircle = toCircle;
    }

    public void addToSocialSDK() {
        synchronized (added) {
            added.put(toCircle ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN, this);
        }
    }

    public static UMWXHandler getAdded(SHARE_MEDIA platform) {
        synchronized (added) {
            return added.get(platform);
        }
    }

    public String getAppId() {
        return appId;
    }
}
