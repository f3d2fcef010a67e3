// Stand-in for the Umeng social SDK's share content: title a(String), text b(String), image a(UMImage)
// and target link d(String); each subclass names the platform it is for.
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent {
    private String title;
    private String text;
    private UMImage image;
    private String targetUrl;

    public abstract SHARE_MEDIA getPlatform();

    public void a(String title) {
        this.title = title;
    }

    public void a(UMImage image) {
        this.image = image;
    }

    public void b(String text) {
        this.text = text;
    }

    public void d(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public UMImage getImage() {
        return image;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
