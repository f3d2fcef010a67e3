// Stand-in for the Umeng social SDK's share service: a share is sent nowhere. The listener hears
// onStart, then onComplete with 40000 (cancelled) unless a test has set another result (200 = shared).
// The contents set and the last share are kept for tests to read.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.EnumMap;
import java.util.Map;

public class UMSocialService {
    public static final int RESULT_SHARED = 200;
    public static final int RESULT_CANCELLED = 40000;

    private final SocializeConfig config = new SocializeConfig();
    private final SocializeEntity entity;
    private final Map<SHARE_MEDIA, BaseShareContent> contents = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);
    private int result = RESULT_CANCELLED;
    private SHARE_MEDIA lastPlatform;
    private BaseShareContent lastShared;

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig c() {
        return config;
    }

    /** Keeps the content for the platform it is made for; a later one replaces it. */
    public void setShareMedia(BaseShareContent content) {
        contents.put(content.getPlatform(), content);
    }

    /** Shares the content set for the platform. */
    public void a(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        lastPlatform = platform;
        lastShared = contents.get(platform);
        if (listener != null) {
            listener.onStart();
            listener.onComplete(platform, result, entity);
        }
    }

    /** For tests: the code that the following shares complete with. */
    public void setResult(int code) {
        result = code;
    }

    public BaseShareContent getShareMedia(SHARE_MEDIA platform) {
        return contents.get(platform);
    }

    public SHARE_MEDIA getLastPlatform() {
        return lastPlatform;
    }

    public BaseShareContent getLastShared() {
        return lastShared;
    }
}
