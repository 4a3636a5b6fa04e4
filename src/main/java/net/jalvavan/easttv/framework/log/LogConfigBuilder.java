/*
 * Single logging settings object shared by every log call in the framework. Setters chain and mark
 * it configured. Until one runs, init(ResponseConfig), called from request callbacks, keeps the
 * debug flag in step with FrameworkConfig. Every log line then passes write's gate on debug and
 * level before going to the console, the file or both.
 */
package net.jalvavan.easttv.framework.log;

import android.util.Log;

import net.jalvavan.easttv.framework.config.FrameworkConfig;
import net.jalvavan.easttv.framework.config.StoragePaths;
import net.jalvavan.easttv.framework.net.okhttputils.help.ResponseCommonCallback;
import net.jalvavan.easttv.framework.utils.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Holds the framework's logging settings (debug flag, tag, console and file output, lowest level)
 * and writes the lines that Logger, LogUtils and the static shortcuts here hand in. Nothing is
 * written while debug is off. Console lines go to android.util.Log; file lines are appended to a
 * daily file in StoragePaths.LOG_DIR when external storage is mounted.
 */
public class LogConfigBuilder {

    /**
     * Used when setTag gets null or an empty string.
     */
    private static final String DEFAULT_TAG = "easttv";

    private static volatile LogConfigBuilder instance;

    private boolean debug = false;
    private String tag = DEFAULT_TAG;
    private boolean fileLog = false;
    private boolean consoleLog = true;
    /**
     * Lowest android.util.Log priority written (VERBOSE is 2, ERROR is 6), so 1 writes everything.
     */
    private int level = Log.VERBOSE;
    /**
     * False until a setter runs; init(ResponseConfig) then takes the debug flag from
     * FrameworkConfig.
     */
    private boolean configured = false;
    /**
     * The last config init saw. It is compared by identity so that each new one is logged only
     * once.
     */
    private ResponseCommonCallback.ResponseConfig responseConfig;

    private LogConfigBuilder() {
    }

    public static LogConfigBuilder getInstance() {
        if (instance == null) {
            synchronized (LogConfigBuilder.class) {
                if (instance == null) {
                    instance = new LogConfigBuilder();
                }
            }
        }
        return instance;
    }

    public LogConfigBuilder setDebug(boolean debug) {
        this.debug = debug;
        configured = true;
        return this;
    }

    public LogConfigBuilder setTag(String tag) {
        // Null or empty falls back to DEFAULT_TAG, so the tag used by write is never empty.
        this.tag = (tag == null || tag.length() == 0) ? DEFAULT_TAG : tag;
        configured = true;
        return this;
    }

    public LogConfigBuilder setFileLog(boolean fileLog) {
        this.fileLog = fileLog;
        configured = true;
        return this;
    }

    public LogConfigBuilder setConsoleLog(boolean consoleLog) {
        this.consoleLog = consoleLog;
        configured = true;
        return this;
    }

    public LogConfigBuilder setLevel(int level) {
        this.level = level;
        configured = true;
        return this;
    }

    /**
     * Called by each request callback with its response config. If nothing has configured
     * logging yet, the debug flag comes from FrameworkConfig. A config other than the last one
     * seen has its status, message and data keys logged once, to read the "data>>" and "code>>"
     * lines by.
     */
    public static void init(ResponseCommonCallback.ResponseConfig config) {
        LogConfigBuilder builder = getInstance();
        if (!builder.configured) {
            // Rechecked on every call, so a later FrameworkConfig.setDebug reaches logging at the
            // next request, until any setter here takes over.
            builder.debug = FrameworkConfig.getInstance().isDebug();
        }
        if (config != null && config != builder.responseConfig) {
            builder.responseConfig = config;
            // Written through debug(), so the keys appear only while debug is on.
            debug("response keys>>" + config.getStatusKey() + "," + config.getMsgKey() + ","
                    + config.getDataKey());
        }
    }

    public static void debug(String msg) {
        getInstance().write(Log.DEBUG, null, msg);
    }

    public static void d(String msg) {
        getInstance().write(Log.DEBUG, null, msg);
    }

    public static void d(String tag, String msg) {
        getInstance().write(Log.DEBUG, tag, msg);
    }

    public static void log(String msg) {
        getInstance().write(Log.DEBUG, null, msg);
    }

    /**
     * Writes one line at the given android.util.Log priority, under the given tag or, when it is
     * null, the configured one.
     */
    void write(int priority, String lineTag, String msg) {
        // Example: after setLevel(Log.INFO), a d() line (DEBUG, 3) is dropped and an e() line
        // (ERROR, 6) is written.
        if (!debug || priority < level) {
            return;
        }
        // A per-line tag, as from d(tag, msg), overrides the configured tag for that line only.
        String useTag = lineTag == null ? tag : lineTag;
        // A null message is written as the text null instead of failing.
        String text = msg == null ? "null" : msg;
        if (consoleLog) {
            Log.println(priority, useTag, text);
        }
        if (fileLog) {
            writeFile(priority, useTag, text);
        }
    }

    /**
     * Synchronized so that lines from different threads reach the file one whole line at a time.
     */
    private synchronized void writeFile(int priority, String lineTag, String msg) {
        Date now = new Date();
        // Both strings come from one Date, so the day file and the line time agree even across
        // midnight. A line reads, for example, 12:30:05.123 3/easttv: msg, where the number is the
        // priority.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        // A failed file write is dropped; the console line, if any, is already out.
        FileUtils.writeText(StoragePaths.LOG_DIR, "log_" + day + ".txt",
                time + " " + priority + "/" + lineTag + ": " + msg + "\n", true);
    }
}
