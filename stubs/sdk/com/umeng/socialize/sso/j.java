// Stand-in for the Umeng social SDK's Sina Weibo SSO handler; no sign-in is ever started.
package com.umeng.socialize.sso;

public class j extends UMSsoHandler {
    public static final int REQUEST_CODE = 5659;

    public j() {
        super(REQUEST_CODE);
    }
}
