/*
 * Records device and app identity: IMEI, SIM serial, MAC, screen metrics, model, API level,
 * package name, version and label. collectDeviceInfo reads all of these in one pass from the
 * telephony, Wi-Fi, display and package services, and the getters return the stored values. Until
 * that pass runs, the fields keep their defaults of null, -1, 0 or empty. SdkManager creates one
 * instance and collects into it only once.
 */
package net.jalvavan.easttv.framework.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

public class DeviceInfo {

    private String imei = null;
    private String imsi = null;
    private String mac = null;
    private String appName = null;
    private String packageName = null;
    private String versionName = null;
    /**
     * -1 stays here when the package lookup in collectDeviceInfo fails.
     */
    private int versionCode = -1;
    private String os = "android";
    private String osVersion = null;
    private String phoneModel = null;
    private int screenWidth = -1;
    private int screenHeight = -1;
    private String density = "";
    private float fontDensity = 0.0f;
    private String iccid = "";

    public float getFontDensity() {
        return fontDensity;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setFontDensity(float fontDensity) {
        this.fontDensity = fontDensity;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDensity() {
        return density;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPhoneModel() {
        // phoneModel starts as null, so this needs a model to have been set first; spaces become
        // underscores, so "Model X 2" becomes "Model_X_2".
        return phoneModel.replace(" ", "_");
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int width) {
        this.screenWidth = width;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int height) {
        this.screenHeight = height;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getImsi() {
        return imsi;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * Where the telephony or Wi-Fi service returns null, or an empty string for SIM serial and
     * MAC, a placeholder of fixed format is stored. This means imei, iccid and mac are never null
     * after this runs.
     */
    protected void collectDeviceInfo(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // The object from the line above is replaced by the resources' own metrics instance.
        dm = context.getResources().getDisplayMetrics();

        String imei = tm.getDeviceId();
        if (imei == null) {
            imei = "000000000000000";
        }
        setImei(imei);
        String iccid = tm.getSimSerialNumber();
        if (iccid == null || "".equalsIgnoreCase(iccid)) {
            iccid = "xxxxxxxxxxxxxxxxxxxx";
        }
        setIccid(iccid);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        String mac = wifi.getConnectionInfo().getMacAddress();
        if (mac == null || "".equalsIgnoreCase(mac)) {
            mac = "00:00:00:00:00:00";
        }
        setMac(mac);
        setScreenWidth(dm.widthPixels);
        setScreenHeight(dm.heightPixels);
        // The density float is stored as text, so 2.0 becomes "2.0".
        setDensity("" + dm.density);
        // scaledDensity includes the user's font-size setting, unlike density.
        setFontDensity(dm.scaledDensity);

        // Underscores are applied here already, so getPhoneModel's own replace changes nothing for
        // values set by this method.
        setPhoneModel(Build.MODEL.replace(" ", "_"));
        // Stores the numeric API level as text, for example "30", not the release name.
        setOsVersion("" + Build.VERSION.SDK_INT);

        setPackageName(context.getApplicationInfo().packageName);

        try {
            // If the package lookup throws, both versionName and versionCode keep their defaults
            // (null and -1), because the exception is swallowed.
            setVersionName(context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
            setVersionCode(context.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }

        PackageManager pm = context.getPackageManager();
        try {
            // Uses the packageName field set just above; if the label lookup fails, the package
            // name itself becomes the app name.
            setAppName(pm.getApplicationLabel(pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)).toString());
        } catch (PackageManager.NameNotFoundException e) {
            setAppName(getPackageName());
        }
    }
}
