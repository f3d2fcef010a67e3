/*
 * Holds the shared key names and broadcast action strings that the launch helpers use to tag
 * intents and bundles, so every place that writes or reads them uses one spelling.
 */
package com.jalrotro.mine.notificationmessage;

public class PushConstants {
    public static  final String targetKey = "target";
    public static  final String paramsKey="params";
    public static  final String isReadKey = "isRead";
    public static  final String broadcastClickAction = "com.broadcast.click";
    public static  final String broadcastPushAction = "com.broadCast.push";
    public static  final String pushKey = "push";
    public static  final String umengTokenKey = "umeng_token";
    public static  final String oldUserTokenKey = "old_user_token";
    public static  final String currentUserTokenKey = "current_user_token";
}
