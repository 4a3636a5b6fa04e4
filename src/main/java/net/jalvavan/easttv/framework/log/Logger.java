/*
 * Each shortcut fixes one android.util.Log priority (trace VERBOSE, d and print DEBUG, info INFO,
 * e ERROR), so LogConfigBuilder's level setting can filter them.
 */
package net.jalvavan.easttv.framework.log;

import android.util.Log;

/**
 * Static log calls of the framework, written under the tag and settings held by
 * LogConfigBuilder. Nothing is written while its debug flag is off.
 */
public class Logger {

    private Logger() {
    }

    public static void trace(String msg) {
        LogConfigBuilder.getInstance().write(Log.VERBOSE, null, msg);
    }

    public static void d(String msg) {
        LogConfigBuilder.getInstance().write(Log.DEBUG, null, msg);
    }

    /**
     * Same level as d; used for plain listings such as DateUtils.printNextWeekDates.
     */
    public static void print(String msg) {
        LogConfigBuilder.getInstance().write(Log.DEBUG, null, msg);
    }

    public static void info(String msg) {
        LogConfigBuilder.getInstance().write(Log.INFO, null, msg);
    }

    /**
     * CrashHandler also logs its reports through this call, so they reach the log only while debug
     * is on and ERROR clears the level.
     */
    public static void e(String msg) {
        LogConfigBuilder.getInstance().write(Log.ERROR, null, msg);
    }
}
