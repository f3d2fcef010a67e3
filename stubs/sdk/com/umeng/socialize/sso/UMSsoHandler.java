// Stand-in for the Umeng social SDK's SSO handler: owns the request code of its sign-in activity.
package com.umeng.socialize.sso;

public abstract class UMSsoHandler extends u_2 {
    private final int requestCode;

    protected UMSsoHandler(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
