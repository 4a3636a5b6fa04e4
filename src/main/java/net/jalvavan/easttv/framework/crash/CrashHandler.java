/*
 * Records an uncaught exception before the process goes down. The report is built from the stack
 * trace plus app and device fields. It is logged through Logger.e, so it appears in the log only
 * while logging is in debug, and saved to a timestamped file. The exception then goes to the
 * previous default handler. init must run once to install it.
 */
package net.jalvavan.easttv.framework.crash;

import android.content.Context;
import android.os.Build;

import net.jalvavan.easttv.framework.config.StoragePaths;
import net.jalvavan.easttv.framework.log.Logger;
import net.jalvavan.easttv.framework.utils.DeviceUtils;
import net.jalvavan.easttv.framework.utils.FileUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Default handler for uncaught exceptions. It writes the stack trace, with the app version and
 * device, to a file in StoragePaths.LOG_DIR (when external storage is mounted) and to the error
 * log, then hands the exception on to the handler that was installed before it, which normally
 * ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static volatile CrashHandler instance;

    private Context context;
    /**
     * The default handler found at install time. It is null when there was none, and the stack
     * trace is then just printed.
     */
    private Thread.UncaughtExceptionHandler previousHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Installs this handler as the default one. Calling it again only replaces the context, so
     * the previous handler is never this one.
     */
    public void init(Context context) {
        // The application context is kept rather than the given one, so an activity passed in is
        // not held for the life of the process.
        this.context = context == null ? null : context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previousHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Each step may fail on a dying process. A failure skips the rest of the recording but
        // never the hand-off below.
        try {
            String report = buildReport(thread, ex);
            Logger.e(report);
            saveReport(report);
        } catch (Throwable ignored) {
            // Recording must never hide the original crash.
        }
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        } else {
            ex.printStackTrace();
        }
    }

    private String buildReport(Thread thread, Throwable ex) {
        StringWriter stack = new StringWriter();
        PrintWriter printer = new PrintWriter(stack);
        ex.printStackTrace(printer);
        printer.close();
        StringBuilder report = new StringBuilder();
        report.append("time=").append(formatNow("yyyy-MM-dd HH:mm:ss")).append('\n');
        // Without a context from init the version lines are left out; the other fields need no
        // context.
        if (context != null) {
            report.append("versionName=").append(DeviceUtils.getVersionName(context)).append('\n');
            report.append("versionCode=").append(DeviceUtils.getVersionCode(context)).append('\n');
        }
        report.append("model=").append(Build.MODEL).append('\n');
        report.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
        report.append("thread=").append(thread == null ? "" : thread.getName()).append('\n');
        report.append(stack.toString());
        return report.toString();
    }

    private void saveReport(String report) {
        FileUtils.writeText(StoragePaths.LOG_DIR, "crash_" + formatNow("yyyyMMdd_HHmmss") + ".log",
                report, false);
    }

    /**
     * Builds a new formatter per call because SimpleDateFormat is not thread-safe and crashes can
     * arrive on any thread. Locale.US keeps the digits ASCII on every device locale.
     */
    private static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }
}
