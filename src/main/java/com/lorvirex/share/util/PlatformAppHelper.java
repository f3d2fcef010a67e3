/*
 * Reports whether the app with a given package name is installed, by asking the PackageManager for
 * its package info. The three public checks differ only in the package name they pass to one
 * shared lookup.
 */
package com.lorvirex.share.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the client app of a platform is installed on the device.
 */
public class PlatformAppHelper {

    public static final String WEIXIN_PACKAGE = "com.tencent.mm";
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String SINA_WEIBO_PACKAGE = "com.sina.weibo";

    public static boolean isWeixinExisted(Context context) {
        return isInstalled(context, WEIXIN_PACKAGE);
    }

    public static boolean isTencentQQExisted(Context context) {
        return isInstalled(context, QQ_PACKAGE);
    }

    public static boolean isSinaWeiboExisted(Context context) {
        return isInstalled(context, SINA_WEIBO_PACKAGE);
    }

    /**
     * getPackageInfo with flags 0 succeeds only when the package is installed for this user.
     * NameNotFoundException is the "not installed" answer, so it becomes false. Any other
     * exception is left to reach the caller.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
