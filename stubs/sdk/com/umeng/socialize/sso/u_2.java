// Stand-in for the Umeng social SDK's sign-in result receiver: keeps the last activity result handed in.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class u_2 {
    private int resultCode;
    private Intent data;

    public void a(int requestCode, int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
