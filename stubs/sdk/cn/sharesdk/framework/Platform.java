// Stand-in for ShareSDK's platform: share() records the params and sends nothing.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Platform {
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final List<ShareParams> shared = new ArrayList<ShareParams>();

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void share(ShareParams params) {
        synchronized (shared) {
            shared.add(params);
        }
    }

    /** For tests: the params handed to share(), none of them sent. */
    public List<ShareParams> getShared() {
        synchronized (shared) {
            return new ArrayList<ShareParams>(shared);
        }
    }

    /** The value set for this platform by ShareSDK.setPlatformDevInfo, as a String. */
    public String getDevinfo(String key) {
        Object value = ShareSDK.getDevInfo(name, key);
        return value == null ? null : String.valueOf(value);
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<String, Object>();

        public void setTitle(String title) {
            values.put("title", title);
        }

        public void setTitleUrl(String titleUrl) {
            values.put("titleUrl", titleUrl);
        }

        public void setText(String text) {
            values.put("text", text);
        }

        public void setImageUrl(String imageUrl) {
            values.put("imageUrl", imageUrl);
        }

        public void setSiteUrl(String siteUrl) {
            values.put("siteUrl", siteUrl);
        }

        public void setUrl(String url) {
            values.put("url", url);
        }

        public void setShareType(int shareType) {
            values.put("shareType", Integer.valueOf(shareType));
        }

        public void setImageData(Bitmap imageData) {
            values.put("imageData", imageData);
        }

        /** For tests: a value by its setter's name, e.g. get("titleUrl"). */
        public Object get(String key) {
            return values.get(key);
        }
    }
}
