package com.lorvirex.share.domain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The share platforms. Each has an id (handed to BMShareListener.onPreShare), a name (the key of
 * the share grid), a label shown under its cell and a colour for its cell.
 */
public enum BMPlatform {
    PLATFORM_WXSESSION(1, "WechatSession", "微信好友", 0xFF44B549),
    PLATFORM_WXTIMELINE(2, "WechatTimeline", "朋友圈", 0xFF2E7D32),
    PLATFORM_QQ(3, "QQ", "QQ好友", 0xFF12B7F5),
    PLATFORM_QZONE(4, "QZone", "QQ空间", 0xFFF5B800),
    PLATFORM_TENCENTWEIBO(5, "TencentWeibo", "腾讯微博", 0xFF3C8DC5),
    PLATFORM_SINAWEIBO(6, "SinaWeibo", "新浪微博", 0xFFE6162D),
    PLATFORM_RENN(7, "Renren", "人人网", 0xFF005EAC),
    PLATFORM_EMAIL(8, "Email", "邮件", 0xFF757575),
    PLATFORM_MESSAGE(9, "ShortMessage", "短信", 0xFF8BC34A),
    PLATFORM_COPYLINK(10, "CopyLink", "复制链接", 0xFF9C27B0),
    PLATFORM_MORE_SHARE(11, "MoreShare", "更多", 0xFF607D8B);

    /**
     * The platforms the share grid offers: those whose share reaches a platform, in grid order.
     * The list is mutable, so the offer can be narrowed or widened.
     */
    private static final List<BMPlatform> openedShare = new ArrayList<BMPlatform>(Arrays.asList(
            PLATFORM_WXSESSION, PLATFORM_WXTIMELINE, PLATFORM_QQ, PLATFORM_QZONE, PLATFORM_SINAWEIBO));

    private final int id;
    private final String platformName;
    private final String label;
    private final int color;

    private BMPlatform(int id, String name, String label, int color) {
        this.id = id;
        this.platformName = name;
        this.label = label;
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public static List<BMPlatform> getOpenedShare() {
        return openedShare;
    }

    public static int getIDByPlatform(BMPlatform platform) {
        return platform.id;
    }

    public static String getPlatformName(BMPlatform platform) {
        return platform.platformName;
    }

    /**
     * The platform of a name given by getPlatformName, or null for an unknown name.
     */
    public static BMPlatform getBMPlatformByName(String name) {
        for (BMPlatform platform : values()) {
            if (platform.platformName.equals(name)) {
                return platform;
            }
        }
        return null;
    }
}
