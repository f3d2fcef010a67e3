// Stand-in for the Sina Weibo share SDK's media base: title, description and link.
package com.sina.weibo.sdk.api;

public abstract class BaseMediaObject {
    public String title;
    public String description;
    public String actionUrl;
}
