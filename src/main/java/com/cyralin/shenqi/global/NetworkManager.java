package com.cyralin.shenqi.global;

import com.cyralin.shenqi.common.utils.AppInfo;
import com.cyralin.shenqi.common.utils.DeviceUtils;

import java.util.logging.Level;

import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;

/**
 * Single holder of the common parameters sent with every request.
 */
public class NetworkManager {

    private static final String TAG = NetworkManager.class.getSimpleName();

    private static NetworkManager instance;

    private AppContext appContext;
    private HttpParams httpParams = new HttpParams();

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        // Created lazily on the first call.
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * appContext must be assigned before initBaseParams, which reads device info through it.
     * Calling init again re-reads the device info and replaces the common parameters.
     */
    public void init(AppContext application) {
        this.appContext = application;
        initBaseParams();//common parameters
        // Each timeout is 1000 * 60 = 60,000 ms, i.e. 60 seconds for connect, read and write.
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
        String mIme = DeviceUtils.getImei(appContext);
        String mMac = DeviceUtils.getMac(appContext);
        String mVersionName = DeviceUtils.getVersionName(appContext);
        String mVersionCode = DeviceUtils.getVersionCode(appContext);
        String mDeviceid = DeviceUtils.getDeviceId(appContext);
        String mOsversion = DeviceUtils.getOsVersion();
        String networkState = DeviceUtils.getNetworkState(appContext);
        // The channel comes from the manifest meta-data key PRODUCTFLAVORS_CHANNEL and is sent as
        // appqid.
        String appQid = DeviceUtils.getMetaData(appContext, "PRODUCTFLAVORS_CHANNEL");


        AppInfo baseParamsBean = AppInfo.getInstance();
        baseParamsBean.setIme(mIme);//imei
        baseParamsBean.setTtAccId("");//uid
        baseParamsBean.setSoftType(AppConstants.SOFT_TYPE);//soft_type
        baseParamsBean.setSoftName(AppConstants.SOFT_NAME_ANDROID);//soft_name
        baseParamsBean.setAppQid(appQid);//appqid
        baseParamsBean.setAppTypeId(AppConstants.APP_NAME);//app角标
        baseParamsBean.setVersion(mVersionName);//versionName 1.0.0+
        baseParamsBean.setOs(mOsversion);//os版本号
        baseParamsBean.setAppVersion(mVersionCode);//versionCode

        baseParamsBean.setDeviceId(mDeviceid);//deviceid
        baseParamsBean.setIsWifi(networkState);//网络状态
        // Must run after the setters above, because it reads the values back from the same AppInfo
        // instance.
        initNetParams();
    }

    /**
     * 初始化公共请求参数
     */
    private void initNetParams() {
        AppInfo netParams = AppInfo.getInstance();

        // Cleared first so that a repeated init replaces the earlier entries instead of merging
        // with them.
        httpParams.clear();
        httpParams.put("softtype", netParams.getSoftType());
        httpParams.put("softname", netParams.getSoftName());
        httpParams.put("ime", netParams.getIme());
        httpParams.put("appqid", netParams.getAppQid());
        httpParams.put("apptypeid", netParams.getAppTypeId());
        httpParams.put("ver", netParams.getVersion());
        httpParams.put("os", netParams.getOs());
        httpParams.put("appver", netParams.getAppVersion());
        httpParams.put("deviceid", netParams.getDeviceId());
        httpParams.put("position", netParams.getPosition());
        httpParams.put("iswifi", netParams.getIsWifi());
        OkHttpInitializer.getInstance().addCommonParams(httpParams);
    }

    /**
     * 返回httpparams
     */
    public HttpParams getHttpParams() {
        // Returns the same instance that was handed to addCommonParams.
        return httpParams;
    }
}
