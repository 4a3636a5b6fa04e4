/*
 * Wraps android.util.Log with a process-wide tag and on/off switch. Each level has a one-argument
 * form that uses the shared tag and a two-argument form that takes its own tag. Both forms print
 * only while the shared enabled flag is true. Logging starts on or off according to
 * FrameworkConfig's debug flag at class load, and setEnabled or configure can change it later.
 */
package net.jalvavan.easttv.framework.net.okhttputils.utils;

import android.util.Log;

import net.jalvavan.easttv.framework.config.FrameworkConfig;

public class HttpLogger {
    private static boolean enabled = FrameworkConfig.getInstance().isDebug();
    public static String tag = HttpLogger.class.getSimpleName();

    /** Enable or disable logging, keeping the current tag. */
    public static void setEnabled(boolean isEnable) {
        HttpLogger.configure(tag, isEnable);
    }

    /**
     * Replaces both the tag and the flag; the new tag affects only the one-argument methods.
     */
    public static void configure(String logTag, boolean isEnable) {
        tag = logTag;
        enabled = isEnable;
    }

    public static void verbose(String msg) {
        HttpLogger.verbose(tag, msg);
    }

    public static void verbose(String tag, String msg) {
        if (enabled) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
        }
    }

    public static void info(String msg) {
        info(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void warn(String msg) {
        warn(tag, msg);
    }

    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, msg);
        }
    }

    public static void error(String msg) {
        error(tag, msg);
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }

    /**
     * Prints through printStackTrace to standard error rather than through Log, under the same
     * flag.
     */
    public static void logStackTrace(Throwable t) {
        if (enabled) {
            t.printStackTrace();
        }
    }
}
