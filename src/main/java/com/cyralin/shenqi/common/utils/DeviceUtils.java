/*
 * Gathers device identifiers and app version data as Strings. IMEI and MAC come from the
 * framework's SdkManager device info, and the version values come from the framework's own
 * DeviceUtils, which is named in full because it shares this class's name. The rest comes from
 * Android settings, Build and the package manager. The lookups this class guards give "" instead
 * of null.
 */
package com.cyralin.shenqi.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import net.jalvavan.easttv.framework.config.DeviceInfo;
import net.jalvavan.easttv.framework.config.SdkManager;
import net.jalvavan.easttv.framework.utils.SystemUtils;

/**
 * Device and package values sent with every request. IMEI and MAC come from the device info the
 * framework collected at start; the rest is read from the system when asked.
 */
public class DeviceUtils {

    public static String getImei(Context context) {
        DeviceInfo info = SdkManager.getInstance().getDeviceInfo();
        // Before the framework has collected device info, getDeviceInfo is null and the IMEI is
        // ""; the context argument is not used.
        return info == null ? "" : info.getImei();
    }

    public static String getMac(Context context) {
        DeviceInfo info = SdkManager.getInstance().getDeviceInfo();
        return info == null ? "" : info.getMac();
    }

    public static String getVersionName(Context context) {
        return net.jalvavan.easttv.framework.utils.DeviceUtils.getVersionName(context);
    }

    public static String getVersionCode(Context context) {
        // The framework's number is turned into text, so a version code of 12 is sent as "12".
        return String.valueOf(net.jalvavan.easttv.framework.utils.DeviceUtils.getVersionCode(context));
    }

    /**
     * The system's ANDROID_ID, or "" when it has none.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * "WIFI", "2G/3G/4G", or "" with no network.
     */
    public static String getNetworkState(Context context) {
        return SystemUtils.getNetworkType(context);
    }

    /**
     * The application's manifest meta-data value under key, or "" when it is missing.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // get returns an Object because meta-data can be a number or a boolean; String.valueOf
            // turns an integer value 3 into "3".
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // Reached when the key is absent or has a null value, or when the package lookup throws
        // NameNotFoundException, which is swallowed.
        return "";
    }
}
