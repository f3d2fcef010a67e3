// Stand-in for the Umeng push SDK's UmengRegistrar: reads the id that PushAgent's registration stored.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return PushAgent.prefs(context).getString(PushAgent.KEY_ID, "");
    }
}
