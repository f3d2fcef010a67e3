// Stand-in for the marketing (Magic Window) SDK's entry point: keeps the configuration; no campaign
// server is reached.
package com.lorvirex;

public class MagicWindowSDK {
    private static MWConfiguration configuration;

    public static synchronized void initSDK(MWConfiguration config) {
        configuration = config;
    }

    public static synchronized MWConfiguration getConfiguration() {
        return configuration;
    }
}
