// Stand-in for ShareSDK's entry point: one Platform per name, and each platform's developer info
// kept in a map. Nothing is sent anywhere.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();
    private static final HashMap<String, HashMap<String, Object>> devInfo = new HashMap<String, HashMap<String, Object>>();
    /** There is no share server to set up. */
    public static void initSDK(Context context) {
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform(name);
            platforms.put(name, platform);
        }
        return platform;
    }

    public static synchronized void setPlatformDevInfo(String name, HashMap<String, Object> info) {
        devInfo.put(name, new HashMap<String, Object>(info));
    }

    static synchronized Object getDevInfo(String name, String key) {
        HashMap<String, Object> info = devInfo.get(name);
        return info == null ? null : info.get(key);
    }
}
