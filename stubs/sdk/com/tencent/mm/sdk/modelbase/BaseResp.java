// Stand-in for the WeChat SDK's response base: its type and errCode (0 done, -2 cancelled).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public abstract int getType();
}
