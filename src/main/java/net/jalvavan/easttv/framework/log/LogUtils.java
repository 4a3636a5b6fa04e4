/*
 * Adds no setting of its own; its lines pass the same debug and level gate as Logger.d, at DEBUG.
 */
package net.jalvavan.easttv.framework.log;

import android.util.Log;

/**
 * Debug shortcut for app code, written through LogConfigBuilder like Logger.
 */
public class LogUtils {

    private LogUtils() {
    }

    public static void d(String msg) {
        LogConfigBuilder.getInstance().write(Log.DEBUG, null, msg);
    }
}
