package com.lorvirex.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitenia.framework.IDLApplication;

/**
 * Settings of the share module, kept in the preferences file "mw_share": whether shares go
 * through ShareSDK ("shareSDKOpen", false by default, so the module's own share activities run)
 * and the Sina Weibo app key ("shareSinaAppId").
 */
public class SPHelper {

    public static final String PREFERENCE_NAME = "mw_share";
    public static final String KEY_SHARE_SDK_OPEN = "shareSDKOpen";
    public static final String KEY_SHARE_SINA_APP_ID = "shareSinaAppId";

    private static SPHelper instance;

    private final SharedPreferences preferences;

    private SPHelper(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The helper of the running application; it needs IDLApplication to be created.
     */
    public static synchronized SPHelper create() {
        if (instance == null) {
            instance = new SPHelper(IDLApplication.getInstance());
        }
        return instance;
    }

    public boolean getShareSDKOpen() {
        return preferences.getBoolean(KEY_SHARE_SDK_OPEN, false);
    }

    public String getShareSinaAppId() {
        return preferences.getString(KEY_SHARE_SINA_APP_ID, null);
    }
}
