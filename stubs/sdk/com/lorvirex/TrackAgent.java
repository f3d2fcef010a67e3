// Stand-in for the marketing (Magic Window) SDK's page tracker: knows which activity is resumed,
// sends nothing.
package com.lorvirex;

import android.app.Activity;

public class TrackAgent {
    private static final TrackAgent instance = new TrackAgent();

    private String currentPage;

    public static TrackAgent currentEvent() {
        return instance;
    }

    public synchronized void onResume(Activity activity) {
        currentPage = activity.getClass().getName();
    }

    public synchronized void onPause(Activity activity) {
        if (activity.getClass().getName().equals(currentPage)) {
            currentPage = null;
        }
    }

    /** The class name of the resumed activity, or null. */
    public synchronized String getCurrentPage() {
        return currentPage;
    }
}
