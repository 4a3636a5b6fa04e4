/*
 * Acts as the process-wide entry point that starts the framework. It keeps the Application, the
 * debug flag and the store directory name, and collects device info once. It then configures the
 * logger and crash handler, creates the storage directories and sets up the image loader, and
 * finally initialises Bootstrap and the HTTP client. The directory getters return StoragePaths
 * constants, which are fixed when StoragePaths first loads, using getStoreDirName() and
 * getAppName(). So setDebug and initStoreDir must run before anything loads StoragePaths or
 * Constants; init(FrameworkConfig) keeps that order.
 */
package net.jalvavan.easttv.framework.config;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;

import net.jalvavan.easttv.framework.Infrastructure.Bootstrap;
import net.jalvavan.easttv.framework.crash.CrashHandler;
import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.log.Logger;
import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;
import net.jalvavan.easttv.framework.utils.ArrayUtils;
import net.jalvavan.easttv.framework.utils.FileUtils;
import net.jalvavan.easttv.framework.utils.SystemUtils;

import org.apache.commons.lang3.StringUtils;

public class SdkManager {

    private static final String DEFAULT_APP_NAME = "dftt_sdk";
    private static final String LOG_TAG = SdkManager.class.getSimpleName();
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built object.
     */
    private static volatile SdkManager instance = null;

    private Application application;
    private DeviceInfo deviceInfo = null;
    private boolean debugMode = false;
    /**
     * StoragePaths reads this once in its static initializer; changes after that have no effect on
     * paths.
     */
    private String storeDirName = DEFAULT_APP_NAME;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        if (instance == null) {
            synchronized (SdkManager.class) {
                if (instance == null) {
                    instance = new SdkManager();
                }
            }
        }
        return instance;
    }


    /**
     * Starts the framework from its configuration: debug flag and store directory first, since
     * StoragePaths reads the store directory when it loads, then the rest of init(Application).
     */
    public void init(FrameworkConfig config) {
        setDebug(config.isDebug());
        initStoreDir(config.getApplication(), config.getLocalStoreDir());
        init(config.getApplication());
    }

    /**
     * When called directly, without initStoreDir, the store directory stays at whatever was last
     * set (the default at first). The debug flag likewise stays false unless setDebug ran earlier.
     */
    public void init(Application application) {
        this.application = application;
        // Device info is collected only once
        if (!(deviceInfo instanceof DeviceInfo)) {
            deviceInfo = new DeviceInfo();
            deviceInfo.collectDeviceInfo(application);
        }
        initReserved();
        initLogger(application);
        // Directories are created before the image loader is given the pic directory; without
        // external storage none are created.
        createDirectories();
        initImageLoader(application);
        Bootstrap.init(application);
        OkHttpInitializer.init(application);
    }

    private void initReserved() {
    }

    // Last segment of the package name, or the default name
    public String getAppName() {
        // appName starts as the non-null default, so the split always runs. It needs application
        // to be set, which init and initStoreDir do. For package "com.example.tv" the result is
        // "tv"; if the split yields no parts, the default stays.
        String appName = DEFAULT_APP_NAME;
        if (appName != null) {
            String[] parts = StringUtils.split(application.getPackageName(), ".");
            if (!ArrayUtils.isEmpty(parts)) {
                appName = parts[parts.length - 1];
            }
        }
        return appName;
    }

    private void initLogger(Application application) {
        // File logging, console logging and debug all follow the same flag, so setDebug must come
        // before init to take effect here.
        LogConfigBuilder
                .getInstance()
                .setDebug(getDebugFlag())
                .setTag(application.getPackageName())
                .setFileLog(getDebugFlag())
                .setConsoleLog(getDebugFlag())
                .setLevel(1);

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(application);
    }

    private void initImageLoader(Application context) {
        File cacheDir = FileUtils.getDiskCacheDir(context, getPicDir());
        Logger.info(LOG_TAG + "cacheDir>>" + cacheDir.getAbsolutePath());
        // Images use a frequency-limited memory cache sized from Constants and a disk cache in
        // cacheDir under MD5-hashed names. Queued tasks run newest-first (LIFO), and threads run
        // two steps below normal priority.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(ImageLoaderConfiguration.Builder.DEFAULT_THREAD_POOL_SIZE)
                .threadPriority(Thread.NORM_PRIORITY - 2)
        .denyCacheImageMultipleSizesInMemory()
                .memoryCache(new UsingFreqLimitedMemoryCache(Constants.MEMORY_CACHE_SIZE))
                .memoryCacheSize(Constants.MEMORY_CACHE_SIZE)
                .diskCacheSize(Constants.MAX_CACHE_FILE_SIZE)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCacheFileCount(Constants.MAX_CACHE_FILE_COUNT)
                .diskCache(new UnlimitedDiskCache(cacheDir))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(
                        new BaseImageDownloader(context, BaseImageDownloader.DEFAULT_HTTP_CONNECT_TIMEOUT, 30 * 1000) {
                            // Images follow the HTTP client's server redirect, if one is set.
                            @Override
                            protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                                // Each image URL is passed through the HTTP client's redirect
                                // before the connection opens, so images reach the same host as
                                // other requests.
                                return super.createConnection(OkHttpInitializer.getInstance().redirect(url), extra);
                            }
                        })
                .build();
        ImageLoader.getInstance().init(config);
    }

    public String getStoreDirName() {
        return storeDirName;
    }


    /**
     * application is set first because getAppName needs it for the fallback. A null or empty name
     * falls back to the last segment of the package name. This only matters if called before
     * StoragePaths loads.
     */
    public void initStoreDir(Application application, String localStoreDirName) {
        this.application = application;
        if (StringUtils.isEmpty(localStoreDirName)) {
            storeDirName = getAppName();
        } else {
            storeDirName = localStoreDirName;
        }
    }

    /**
     * These getters return paths frozen at StoragePaths load time; they reflect the store
     * directory as it was at that moment.
     */
    public String getApkDir() {
        return StoragePaths.APK_DIR;
    }

    public String getTempDir() {
        return StoragePaths.TEMP_DIR;
    }

    public String getFileDir() {
        return StoragePaths.FILE_DIR;
    }

    public String getPicDir() {
        return StoragePaths.PIC_DIR;
    }

    public String getCameraCacheDir() {
        return StoragePaths.CAMERA_CACHE_DIR;
    }


    public String getLogDir() {
        return StoragePaths.LOG_DIR;
    }

    public String getUpdateDir() {
        return StoragePaths.UPDATE_DIR;
    }

    /**
     * Null until init(Application) has run.
     */
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDebug(boolean isDebug) {
        this.debugMode = isDebug;
    }

    public boolean getDebugFlag() {
        return debugMode;
    }


    /**
     * Does nothing when external storage is not mounted. Each directory is created with its
     * parents if missing, and mkdirs results are ignored, so a failed creation is silent.
     */
    private void createDirectories() {
        if (SystemUtils.isExternalStorageMounted()) {
            File root = new File(StoragePaths.ROOT_DIR);
            if (!root.exists()) {
                root.mkdirs();
            }
            File apkDir = new File(StoragePaths.APK_DIR);
            if (!apkDir.exists()) {
                apkDir.mkdirs();
            }
            File cacheDir = new File(StoragePaths.CACHE_DIR);
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            File tempDir = new File(StoragePaths.TEMP_DIR);
            if (!tempDir.exists()) {
                tempDir.mkdirs();
            }
            File fileDir = new File(StoragePaths.FILE_DIR);
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            File picDir = new File(StoragePaths.PIC_DIR);
            if (!picDir.exists()) {
                picDir.mkdirs();
            }
            File videoCacheDir = new File(StoragePaths.VIDEO_CACHE_DIR);
            if (!videoCacheDir.exists()) {
                videoCacheDir.mkdirs();
            }
            File videoRecordCacheDir = new File(StoragePaths.VIDEO_RECORD_CACHE_DIR);
            if (!videoRecordCacheDir.exists()) {
                videoRecordCacheDir.mkdirs();
            }
            File cameraCacheDir = new File(StoragePaths.CAMERA_CACHE_DIR);
            if (!cameraCacheDir.exists()) {
                cameraCacheDir.mkdirs();
            }
            File logDir = new File(StoragePaths.LOG_DIR);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            File updateDir = new File(StoragePaths.UPDATE_DIR);
            if (!updateDir.exists()) {
                updateDir.mkdirs();
            }
        }
    }
}
