// Stand-in for the Umeng analytics SDK: records page, session and event calls in order, sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    private static final List<String> records = new ArrayList<String>();

    /** Activities are recorded through onResume/onPause either way. */
    public static void openActivityDurationTrack(boolean track) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void onPageStart(String page) {
        record("pageStart:" + page);
    }

    public static void onPageEnd(String page) {
        record("pageEnd:" + page);
    }

    public static void onResume(Context context) {
        record("resume:" + context.getClass().getName());
    }

    public static void onPause(Context context) {
        record("pause:" + context.getClass().getName());
    }

    public static void onEvent(Context context, String eventId) {
        record("event:" + eventId);
    }

    /** For tests: the calls so far, e.g. "pageStart:首页", "event:share". */
    public static synchronized List<String> getRecords() {
        return new ArrayList<String>(records);
    }

    private static synchronized void record(String entry) {
        records.add(entry);
    }
}
