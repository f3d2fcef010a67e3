// Stand-in for the Sina Weibo share SDK's single-media message.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
