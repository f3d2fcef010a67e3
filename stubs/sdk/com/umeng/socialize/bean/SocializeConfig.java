// Stand-in for the Umeng social SDK's service config: keeps the SSO handlers and finds the one that
// owns an activity result's request code.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {
    private final List<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();

    public void a(UMSsoHandler handler) {
        ssoHandlers.add(handler);
    }

    /** Called once after the SSO handler is set; it changes nothing in this stand-in. */
    public void p() {
    }

    /** The handler for a request code, or null when none started that request. */
    public UMSsoHandler a(int requestCode) {
        for (UMSsoHandler handler : ssoHandlers) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return null;
    }
}
