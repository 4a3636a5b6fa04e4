/*
 * Static helpers that read device facts from the Android framework: build identity strings in a
 * map, free and total bytes of the data and external storage volumes, memory figures written to
 * the log, the app's version from the package manager, and the telephony device id. The methods
 * share no state. The storage readers compute bytes as block count times block size from StatFs.
 * The external readers return -1 when external storage is not mounted.
 */
package net.jalvavan.easttv.framework.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;

import net.jalvavan.easttv.framework.config.Constants;
import net.jalvavan.easttv.framework.log.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class DeviceUtils {
    private static final String tag = DeviceUtils.class.getSimpleName();

    /**
     * Map keys under which getDeviceInfo stores its four values; callers read the returned map
     * with these constants.
     */
    public final static String manufacturerKey = "MobileManufacturers";
    public final static String phoneModelKey = "PhoneModel";
    public final static String sdkIntKey = "SDKINT";
    public final static String systemVersionKey = "SystemVersion";

    public static Map<String, String> getDeviceInfo(Context ctx) {
        Map<String, String> info = new HashMap<String, String>();
        info.put(manufacturerKey, android.os.Build.MANUFACTURER);
        info.put(phoneModelKey, android.os.Build.MODEL);
        info.put(sdkIntKey, "" + android.os.Build.VERSION.SDK_INT);
        info.put(systemVersionKey, android.os.Build.VERSION.RELEASE);
        return info;
    }

    public static long getAvailableDataSize() {
        long availableSize = -1;
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Bytes free to the app are available blocks times block size; with 4096-byte blocks and
        // 1000 available blocks this gives 4096000. The -1 start value is always replaced here.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        availableSize = availableBlocks * blockSize;
        return availableSize;
    }

    public static long getTotalDataSize() {
        long totalSize = -1;
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // Counts every block of the volume rather than only the available ones, giving its total
        // capacity.
        long totalBlocks = stat.getBlockCount();
        totalSize = totalBlocks * blockSize;
        return totalSize;
    }

    public static boolean isSdCardMounted() {
        // Compares the state string with MEDIA_MOUNTED; any other state, such as read-only, counts
        // as not mounted.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static long getAvailableExternalSize() {
        long availableSize = -1;
        if (isSdCardMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            availableSize = availableBlocks * blockSize;
        }
        // Stays -1 when external storage is not mounted, so callers must tell that apart from a
        // real size.
        return availableSize;
    }

    public static long getTotalExternalSize() {
        long totalSize = -1;
        if (isSdCardMounted()) {
            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long totalBlocks = stat.getBlockCount();
            totalSize = totalBlocks * blockSize;
        }
        return totalSize;
    }

    public static void scanMediaFolder(Context ctx) {
        // Make sure the directory exists, then ask the media scanner to scan it.
        File dir = new File(Constants.IMAGE_DIR);
        // A missing folder is created. A plain file sitting at the folder path is deleted first.
        // The scan broadcast is sent for the path in every case.
        if (!FileUtils.isFileExist(Constants.IMAGE_DIR)) {
            dir.mkdirs();
        } else if (!dir.isDirectory()) {
            FileUtils.deleteFile(Constants.IMAGE_DIR);
            dir.mkdirs();
        }
        Uri uri = Uri.fromFile(dir);
        Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanFileIntent.setData(uri);
        ctx.sendBroadcast(scanFileIntent);
        Logger.d(tag + ">>sdScan");
    }


    public static void logMemoryInfo(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Shifting right by 20 divides bytes by 1048576, so a totalMem of 2147483648 logs as
        // 2048MB; fractions of a megabyte are dropped.
        Logger.d(tag + ">>系统总内存:" + (mi.totalMem >> 20) + "MB");
        Logger.d(tag + ">>系统剩余内存:" + (mi.availMem >> 20) + "MB");
        Logger.d(tag + ">>系统是否处于低内存运行：" + mi.lowMemory);
        Logger.d(tag + ">>当系统剩余内存低于" + (mi.threshold >> 20) + "MB 时就看成低内存运行");
    }

    /**
     * 获取当前版本号
     */
    public static int getVersionCode(Context context) {
        int verCode = -1;
        // Any failure, including a missing package entry, is swallowed and leaves the -1 default.
        try {
            verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {

        }
        return verCode;
    }

    /**
     * 获取当前版本名称
     */
    public static String getVersionName(Context context) {
        String verName = "";
        // On any exception the empty string is returned instead.
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        return verName;
    }

    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static boolean isInvalidImei(Context context) {
        String imei = getImei(context);
        // An empty id or the fixed all-zero id counts as invalid; any other value, including one
        // that is not 15 digits, passes.
        return (org.apache.commons.lang3.StringUtils.isEmpty(imei)
                || org.apache.commons.lang3.StringUtils.equals("000000000000000", imei));
    }

}
