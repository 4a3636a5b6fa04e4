/*
 * Keeps one configuration in a static field; init replaces whatever was there before, so the last
 * call wins, and getConfig hands back that object itself.
 */
package net.jalvavan.easttv.thirdplatform;

/**
 * Holds the third platforms' configuration that AppContext gives at start; the share and login
 * calls read their app ids from it.
 */
public class ThirdPlatformManager {
    private static ThirdPlatformConfig config;

    public static void init(ThirdPlatformConfig platformConfig) {
        config = platformConfig;
    }

    /**
     * The configuration given to init, or null before it.
     */
    public static ThirdPlatformConfig getConfig() {
        return config;
    }
}
