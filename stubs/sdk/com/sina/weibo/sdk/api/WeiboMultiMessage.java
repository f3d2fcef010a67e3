// Stand-in for the Sina Weibo share SDK's image-and-text message.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public ImageObject imageObject;
    public TextObject textObject;
}
