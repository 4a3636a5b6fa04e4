/*
 * Boots the app: as the Application, onCreate stores the instance in a static field and runs init.
 * init configures the framework SDK and registers factories that give each activity its own
 * RequestViewHelper and BaseActivityPresenter. It then sets up networking through NetworkManager
 * and configures the third-party platforms. getApplication and isDebug expose the stored instance
 * and the debug flag to static code such as AppConstants.
 */
package com.cyralin.shenqi.global;

import android.app.Activity;
import android.app.Application;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.base.BaseActivityPresenter;
import com.cyralin.shenqi.common.base.RequestViewHelper;

import net.jalvavan.easttv.framework.config.SdkManager;
import net.jalvavan.easttv.framework.Infrastructure.Bootstrap;
import net.jalvavan.easttv.framework.Infrastructure.bijection.ActivityDelegate;
import net.jalvavan.easttv.framework.Infrastructure.bijection.ActivityDelegateProvider;
import net.jalvavan.easttv.framework.Infrastructure.expansion.BeamBaseActivity;
import net.jalvavan.easttv.framework.Infrastructure.expansion.delegate.ViewExpansionDelegate;
import net.jalvavan.easttv.framework.Infrastructure.expansion.delegate.ViewExpansionDelegateProvider;
import net.jalvavan.easttv.framework.config.FrameworkConfig;
import net.jalvavan.easttv.framework.utils.ArrayUtils;
import net.jalvavan.easttv.thirdplatform.ThirdPlatformConfig;
import net.jalvavan.easttv.thirdplatform.ThirdPlatformManager;

public class AppContext extends Application {
    private static final String TAG = AppContext.class.getSimpleName();

    private static Application application;
    /**
     * This field is private, and nothing in this class assigns it besides its initializer, so
     * isDebug always returns false; the isDebug argument given to init reaches only
     * FrameworkConfig.
     */
    private static boolean debugMode = false;//true调试模式,false正式模式
    private static final String STORE_DIR = "shenqi";

    @Override
    public void onCreate() {
        super.onCreate();
        // The field is set before init runs, so getApplication already returns this instance
        // during init; init then sets it again from its argument.
        application = this;
        init(application, STORE_DIR, debugMode);
    }

    public void init(Application application, String storeDir, boolean isDebug) {
        // An application that ArrayUtils.isEmpty reports as empty stops init before any SDK setup;
        // the exception message names null.
        if (ArrayUtils.isEmpty(application)) {
            throw new IllegalArgumentException("application can't be null!!!");
        }
        AppContext.application = application;
        SdkManager.getInstance().init(new FrameworkConfig.Builder()
                .setApplication(application)
                //是否测试环境
                .setDebug(isDebug)
                //根目录
                .setLocalStoreDir(storeDir)
                .setStatusBarHeight(application.getResources().getDimensionPixelSize(R.dimen.dftt_sdk_titlebar_height))
                .setJsonErrorResponse(application.getString(R.string.net_timestamp_exception))
                .build());
        //加入默认界面处理事件
        Bootstrap.setViewExpansionDelegateProvider(new ViewExpansionDelegateProvider() {
            @Override
            public ViewExpansionDelegate createViewExpansionDelegate(BeamBaseActivity activity) {
                // A new helper is built on every call, so no two activities share one.
                return new RequestViewHelper(activity);
            }
        });
        //加入MVP模式
        Bootstrap.setActivityDelegateProvider(new ActivityDelegateProvider() {
            @Override
            public ActivityDelegate createActivityDelegate(Activity activity) {
                // Likewise, each activity gets a fresh presenter.
                return new BaseActivityPresenter(activity);
            }
        });
        //加入网络
        initNetwork();
        //初始化第三方平台
        initThirdPlatform();
    }

    private void initNetwork() {
        // Passes this object rather than init's application argument, because NetworkManager.init
        // takes an AppContext; NetworkManager.init reads AppConstants.IS_DEBUG, which loads
        // AppConstants if it is not loaded yet.
        NetworkManager.getInstance().init(this);
    }

    private void initThirdPlatform() {
        // The debug setting here comes from the static debugMode, not from the isDebug parameter
        // of init.
        ThirdPlatformConfig config = ThirdPlatformConfig.create()
                .setDebug(debugMode)
                .setQqAppId(AppConstants.QQ_APP_ID)
                .setWeiboAppKey(AppConstants.WEIBO_APP_KEY)
                .setWeiboRedirectUrl(AppConstants.WEIBO_REDIRECT_URL)
                .setWeixinAppId(AppConstants.WEIXIN_APP_ID)
                .setWeixinAppSecret(AppConstants.WEIXIN_APP_SECRET);
        ThirdPlatformManager.init(config);
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebug() {
        return debugMode;
    }
}
