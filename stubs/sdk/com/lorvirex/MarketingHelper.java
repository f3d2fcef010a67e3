// Stand-in for the marketing (Magic Window) SDK's campaign helper: no campaign is active unless a
// test's own call sets one (key and image URL); clicks on active campaigns are recorded.
package com.lorvirex;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MarketingHelper {
    private static final MarketingHelper instance = new MarketingHelper();

    private final Map<String, String> campaigns = new HashMap<String, String>();
    private final List<String> clicks = new ArrayList<String>();

    public static MarketingHelper currentMarketing(Context context) {
        return instance;
    }

    public synchronized boolean isActive(String key) {
        return campaigns.containsKey(key);
    }

    /** The campaign's image, or null when it is not active. */
    public synchronized String getImageURL(String key) {
        return campaigns.get(key);
    }

    public synchronized void click(Context context, String key) {
        if (campaigns.containsKey(key)) {
            clicks.add(key);
        }
    }

    /** For tests: makes a campaign active (imageUrl non-null) or ends it (null). */
    public synchronized void setCampaign(String key, String imageUrl) {
        if (imageUrl == null) {
            campaigns.remove(key);
        } else {
            campaigns.put(key, imageUrl);
        }
    }

    public synchronized List<String> getClicks() {
        return new ArrayList<String>(clicks);
    }
}
