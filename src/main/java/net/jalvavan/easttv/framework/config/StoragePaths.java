/*
 * Computes a fixed directory layout once, in the static initializer, and also keeps a clock
 * aligned to server time. The layout is the external storage path plus SdkManager's store
 * directory name, with one subdirectory per use. The time fields are static and shared by the
 * whole process: setServerTime records a server timestamp, and getCurrentTime extrapolates from
 * it.
 */
package net.jalvavan.easttv.framework.config;

import java.io.File;

import net.jalvavan.easttv.framework.utils.SystemUtils;

public class StoragePaths {
    private static StoragePaths instance;
    public static final String APP_LOG_PREFIX;
    public static final String LOG_PREFIX;
    /**
     * 0 means no server time has been set; getCurrentTime then uses the local clock.
     */
    public static long serverTimeBase = 0;
    public static long localTimeBase = 0;
    public static final String ROOT_DIR;
    public static final String FILE_DIR;

    public static final String PIC_DIR;

    public static final String APK_DIR;

    public static final String CACHE_DIR;

    public static final String VIDEO_CACHE_DIR;

    public static final String VIDEO_RECORD_CACHE_DIR;
    public static final String CAMERA_CACHE_DIR;

    public static final String TEMP_DIR;

    public static final String LOG_DIR;
    public static final String UPDATE_DIR;

    static{
        // Evaluated when this class first loads. With external path "/storage/emulated/0" and
        // store directory "tv", ROOT_DIR is "/storage/emulated/0/tv/" and PIC_DIR is
        // "/storage/emulated/0/tv/pic/".
        ROOT_DIR = SystemUtils.getExternalStoragePath()+File.separator+SdkManager.getInstance().getStoreDirName()+File.separator;
        FILE_DIR=ROOT_DIR+"file"+File.separator;
        APK_DIR=ROOT_DIR+"apk"+File.separator;
        CACHE_DIR=ROOT_DIR+"cache"+File.separator;
        VIDEO_CACHE_DIR=ROOT_DIR+"video_cache"+File.separator;
        VIDEO_RECORD_CACHE_DIR=ROOT_DIR+"video_record_cache"+File.separator;
        CAMERA_CACHE_DIR=ROOT_DIR+"camera_cache"+File.separator;
        TEMP_DIR=ROOT_DIR+"temp"+File.separator;
        PIC_DIR=ROOT_DIR+"pic"+File.separator;
        LOG_DIR=ROOT_DIR+"log"+File.separator;
        UPDATE_DIR=ROOT_DIR+"update"+File.separator;

        // getAppName needs SdkManager's application set by the time this class loads.
        APP_LOG_PREFIX=SdkManager.getInstance().getAppName() + ">>";
        LOG_PREFIX=APP_LOG_PREFIX;
    }

    private StoragePaths() {
    }

    /**
     * Every useful field is static, so this instance only serves callers that want an object.
     */
    public static StoragePaths getInstance() {
        if (instance == null) {
            synchronized (StoragePaths.class) {
                if (instance == null) {
                    instance = new StoragePaths();
                }
            }
        }
        return instance;
    }

    // Remembers the given time together with the local clock at that moment.
    public static void setServerTime(long serverTime){
        // Both values are taken together so the elapsed local time can be added later.
        StoragePaths.serverTimeBase = serverTime;
        StoragePaths.localTimeBase = System.currentTimeMillis();
    }

    // Server-aligned time if one was set, else the local clock.
    public static long getCurrentTime(){
        long time;
        if (StoragePaths.serverTimeBase != 0){
            // Server time plus local time elapsed since setServerTime: base 1,000,000 set at local
            // 400,000, and local now 400,500, gives 1,000,500.
            time = ((StoragePaths.serverTimeBase
                    + System.currentTimeMillis()) - StoragePaths.localTimeBase);
        }else{
            time = System.currentTimeMillis();
        }
        return time;
    }
}
