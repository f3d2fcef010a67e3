// Stand-in for the marketing (Magic Window) SDK's configuration: keeps the settings the app makes.
package com.lorvirex;

import android.content.Context;

public class MWConfiguration {
    private final Context context;
    private boolean pageTrackWithFragment;
    private int sharePlatform;

    public MWConfiguration(Context context) {
        this.context = context;
    }

    public MWConfiguration setPageTrackWithFragment(boolean pageTrackWithFragment) {
        this.pageTrackWithFragment = pageTrackWithFragment;
        return this;
    }

    public MWConfiguration setSharePlatform(int sharePlatform) {
        this.sharePlatform = sharePlatform;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public boolean isPageTrackWithFragment() {
        return pageTrackWithFragment;
    }

    public int getSharePlatform() {
        return sharePlatform;
    }
}
