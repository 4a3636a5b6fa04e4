/*
 * Sets up the shared HTTP layer at start-up. init stores the AppContext, gathers device and app
 * details into the AppInfo singleton, and copies them into a parameter set that it registers with
 * OkHttpInitializer as common parameters. It then sets certificates, logging, timeouts and an
 * optional server redirect. The order matters: DeviceUtils needs appContext, and initNetParams
 * reads back what initBaseParams wrote to AppInfo. getInstance creates the single instance lazily,
 * and getHttpParams returns the same parameter object that was registered.
 */
package com.cyralin.shenqi.global;

import com.cyralin.shenqi.common.utils.AppInfo;
import com.cyralin.shenqi.common.utils.DeviceUtils;

import java.util.logging.Level;

import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;

public class NetworkManager {

    private static final String TAG = NetworkManager.class.getSimpleName();

    private static NetworkManager instance;

    private AppContext appContext;
    private HttpParams httpParams = new HttpParams();

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        // The outer null check skips the lock once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    public void init(AppContext application) {
        // appContext must be assigned before initBaseParams, because every DeviceUtils call there
        // except getOsVersion takes it.
        this.appContext = application;
        initBaseParams();//common parameters
        // Each timeout is 1000 * 60 = 60000, and logging is switched by AppConstants.IS_DEBUG.
        OkHttpInitializer.getInstance()
                .setCertificates()
                .debug(TAG, Level.INFO, AppConstants.IS_DEBUG)
                .setConnectTimeout(1000 * 60).setReadTimeOut(1000 * 60).setWriteTimeOut(1000 * 60);
        // The setting that points every server host at a replacement on this machine.
        OkHttpInitializer.getInstance().setServerRedirect(System.getProperty(AppConstants.SERVER_SETTING));

    }

    /**
     * 初始化公共参数
     */
    private void initBaseParams() {
        String imei = DeviceUtils.getImei(appContext);
        String mac = DeviceUtils.getMac(appContext);
        String versionName = DeviceUtils.getVersionName(appContext);
        String versionCode = DeviceUtils.getVersionCode(appContext);
        String deviceId = DeviceUtils.getDeviceId(appContext);
        String osVersion = DeviceUtils.getOsVersion();
        String networkState = DeviceUtils.getNetworkState(appContext);
        // The channel id is read from the PRODUCTFLAVORS_CHANNEL meta-data entry and later sent as
        // appqid.
        String appQid = DeviceUtils.getMetaData(appContext, "PRODUCTFLAVORS_CHANNEL");


        AppInfo appInfo = AppInfo.getInstance();
        appInfo.setIme(imei);//imei
        // The account id is set to an empty string here, and it is not among the parameters that
        // initNetParams sends.
        appInfo.setTtAccId("");//uid
        appInfo.setSoftType(AppConstants.SOFT_TYPE);//soft_type
        appInfo.setSoftName(AppConstants.SOFT_NAME_ANDROID);//soft_name
        appInfo.setAppQid(appQid);//appqid
        appInfo.setAppTypeId(AppConstants.APP_NAME);//app角标
        appInfo.setVersion(versionName);//versionName 1.0.0+
        appInfo.setOs(osVersion);//os版本号
        appInfo.setAppVersion(versionCode);//versionCode

        appInfo.setDeviceId(deviceId);//deviceid
        appInfo.setIsWifi(networkState);//网络状态
        // This runs after every AppInfo setter above, so the common parameters pick up these
        // values.
        initNetParams();
    }

    /**
     * 初始化公共请求参数
     */
    private void initNetParams() {
        AppInfo appInfo = AppInfo.getInstance();

        // Clearing first means a repeated call leaves only the keys put below.
        httpParams.clear();
        httpParams.put("softtype", appInfo.getSoftType());
        httpParams.put("softname", appInfo.getSoftName());
        httpParams.put("ime", appInfo.getIme());
        httpParams.put("appqid", appInfo.getAppQid());
        httpParams.put("apptypeid", appInfo.getAppTypeId());
        httpParams.put("ver", appInfo.getVersion());
        httpParams.put("os", appInfo.getOs());
        httpParams.put("appver", appInfo.getAppVersion());
        httpParams.put("deviceid", appInfo.getDeviceId());
        // position is not set in initBaseParams, so it carries whatever AppInfo already holds.
        httpParams.put("position", appInfo.getPosition());
        httpParams.put("iswifi", appInfo.getIsWifi());
        // Registers the filled set with OkHttpInitializer; the same object stays in httpParams,
        // and getHttpParams returns it.
        OkHttpInitializer.getInstance().addCommonParams(httpParams);
    }

    /**
     * 返回httpparams
     */
    public HttpParams getHttpParams() {
        return httpParams;
    }
}
