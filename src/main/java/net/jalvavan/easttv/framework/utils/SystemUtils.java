/*
 * Answers one-off questions about the running system: connectivity and network type, task and
 * service lists from ActivityManager, the device IP address, external storage state and an app's
 * signing certificate. Each method fetches the platform service on every call and keeps no state,
 * so the methods can be called in any order. getLocalIpAddress is the only one that chains others:
 * it tries the Wi-Fi address first and then walks the network interfaces.
 */
package net.jalvavan.easttv.framework.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;

public class SystemUtils {

    /**
     * True only when an active network exists and reports being both available and connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean flag = false;
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null != activeNetwork && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            flag = true;
        }
        return flag;
    }

    // 判断该Activity是否正在运行
    public static boolean isActivityOnTop(Context context, Class<?> cls) {
        // Looks only at the top task and matches with contains, so any top activity whose name
        // includes the class name counts. An empty task list makes get(0) throw
        // IndexOutOfBoundsException.
        boolean flag = false;
        ActivityManager.RunningTaskInfo topTask = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0);
        if (topTask.topActivity.getClassName().contains(cls.getName())) {
            flag = true;
        }
        return flag;
    }

    //判断包是否运行
    public static boolean isPackageInTasks(Context context, String packageName) {
        // Scans up to 1000 tasks with a substring match on the package, so "com.foo" also matches
        // "com.foobar". From API 21, getRunningTasks returns only the caller's own tasks.
        boolean flag = false;
        List<ActivityManager.RunningTaskInfo> list = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1000);
        for (ActivityManager.RunningTaskInfo task : list) {
            if (task.topActivity.getPackageName().contains(
                    packageName)) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    //判断服务是否正在运行
    public static boolean isServiceRunning(Context context, Class<?> cls) {
        // Matches the full service class name, ignoring case, among up to 1000 running services.
        boolean flag = false;
        List<ActivityManager.RunningServiceInfo> list = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(1000);
        for (ActivityManager.RunningServiceInfo serviceInfo : list) {
            if (serviceInfo.service.getClassName().equalsIgnoreCase(
                    cls.getName())) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    //判断包是否在前台
    public static boolean isPackageOnTop(Context context, String packageName) {
        // Like isPackageInTasks, but only the single top task is checked.
        boolean flag = false;
        List<ActivityManager.RunningTaskInfo> list = ((ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo task : list) {
            if (task.topActivity.getPackageName().contains(
                    packageName)) {
                flag = true;
                break;
            }
        }

        return flag;
    }

    /**
     * Stops at the process whose name equals this package. Only IMPORTANCE_BACKGROUND gives true;
     * other importance levels, or no matching process, give false.
     */
    private boolean isAppInBackground(Context context) {
        boolean inBackground = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
                    inBackground = true;
                }

                break;
            }
        }

        return inBackground;
    }

    /**
     * Returns "" when there is no active network, or for types other than mobile and Wi-Fi, such
     * as Ethernet.
     */
    public static String getNetworkType(Context context) {
        String type = "";
        //获取ConnectivityManager对象,操作与网络相关
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //得到NetworkInfo对象,获取当前活动的网络连接信息
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null) {
            //获取当前网络类型
            int networkType = networkInfo.getType();
            //此处判断网络类型两种：WIFI和2G/3G/4G
            if (networkType == ConnectivityManager.TYPE_MOBILE) {
                type = "2G/3G/4G";
            } else if (networkType == ConnectivityManager.TYPE_WIFI) {
                type = "WIFI";
            }
        }

        return type;
    }

    /**
     * 获取当前ip地址
     */
    public static String getLocalIpAddress(Context context) {
        // A null or empty Wi-Fi result falls through to the interface scan; the result is null if
        // both fail.
        String ipAddrStr = getWifiIpAddress(context);
        if (TextUtils.isEmpty(ipAddrStr)) {
            ipAddrStr = getInetIpAddress();
        }
        return ipAddrStr;
    }

    /**
     * 利用WifiManager 获取本地的ip address
     */
    private static String getWifiIpAddress(Context context) {
        String ipAddress = null;
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddr = wifiInfo.getIpAddress();
            // 0 means Wi-Fi has no address; the method then returns null, and it also returns null
            // when an exception is swallowed.
            if (ipAddr != 0) {
                // The int holds the lowest octet in its lowest byte, so 0x0101A8C0 gives
                // 192.168.1.1.
                ipAddress = String.format("%d.%d.%d.%d", (ipAddr & 0xff), (ipAddr >> 8 & 0xff),
                        (ipAddr >> 16 & 0xff), (ipAddr >> 24 & 0xff));
            }
        } catch (Exception e) {
        }

        return ipAddress;
    }

    /**
     * 获取本地内网ip
     */
    private static String getInetIpAddress() {
        // Returns the first non-loopback address of any interface in enumeration order, which may
        // be an IPv6 address.
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            for (; en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
        }

        return null;
    }

    /**
     * 判断外部存储是否可用
     */
    public static boolean isExternalStorageMounted() {
        boolean flag = false;
        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            flag = true;
        }

        return flag;
    }

    /**
     * 获取外部存储路径
     */
    public static String getExternalStoragePath() {
        File externalPathFile = Environment.getExternalStorageDirectory();
        return externalPathFile.getAbsolutePath();
    }

    /**
     * 获取应用签名
     */
    public static String getAppSignature(Context context, String packName) {
        String sign = "";

        try {
            PackageInfo signInfo = context.getPackageManager().getPackageInfo(packName,
                    PackageManager.GET_SIGNATURES);
            // Only the first signature is used, as the hex text from toCharsString. If the package
            // is not installed, "" is returned.
            sign = signInfo.signatures[0].toCharsString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return sign;
    }
}
