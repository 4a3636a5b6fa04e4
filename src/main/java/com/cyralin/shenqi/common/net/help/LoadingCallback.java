/*
 * Adds on-screen progress bars to CommonCallback for requests tied to an Activity. A bar is shown
 * when the request starts and hidden when the response arrives, whether it carries a result or an
 * exception. loadingType selects the normal bar, the empty-style bar, or nothing. With a null
 * Activity, no bar is built or touched.
 */
package com.cyralin.shenqi.common.net.help;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.enumparams.LoadingProgressTypeEnum;
import com.cyralin.uicore.progressbar.CustomerProgressBar;

import net.jalvavan.easttv.framework.net.okhttputils.request.BaseRequest;

public abstract class LoadingCallback<T> extends CommonCallback<T> {

    /**
     * This default survives when the constructor receives null; the one-argument constructor
     * passes LOADING_NONE instead.
     */
    private LoadingProgressTypeEnum loadingType = LoadingProgressTypeEnum.LOADING;// 默认先显示loadingbar
    private Activity activity;
    protected CustomerProgressBar loadingBar;
    protected CustomerProgressBar emptyBar;

    public LoadingCallback(Activity activity, LoadingProgressTypeEnum loadingProgressTypeEnum) {
        super(activity);

        if (activity != null) {
            this.activity = activity;

            if (loadingProgressTypeEnum != null) {
                loadingType = loadingProgressTypeEnum;
            }

            // Both bars are built whatever the loading type, so show and hide can switch on
            // loadingType alone.
            if (loadingBar == null) {
                loadingBar = new CustomerProgressBar(activity);
                emptyBar = new CustomerProgressBar(activity, CustomerProgressBar.ProgressBarEnum.NONE);
            }

        }
    }

    public LoadingCallback(Activity activity) {
        this(activity, LoadingProgressTypeEnum.LOADING_NONE);
    }

    @Override
    public void onRequest(BaseRequest request) {
        // Hide before show, so a callback reused for another request starts from a hidden bar.
        hideLoading();
        showLoading();
        super.onRequest(request);
    }

    @Override
    public void onResponse(@Nullable T t, @Nullable Exception e) {
        // The bar is hidden before the parent handles the result, so it goes away on success (t
        // set) and on failure (e set).
        hideLoading();
        super.onResponse(t, e);
    }

    public void showLoading() {
        if (activity != null) {
            // Any other type, such as LOADING_NONE, shows nothing.
            switch (loadingType) {
                case LOADING_EMPTY:
                    emptyBar.show();
                    break;
                case LOADING:
                    loadingBar.show();
                    break;
            }
        }
    }

    public void hideLoading() {
        if (activity != null) {
            switch (loadingType) {
                case LOADING_EMPTY:
                    // These null checks guard hide. show has no such checks and relies on the
                    // constructor having built both bars whenever activity is set.
                    if (emptyBar != null) {
                        emptyBar.hide();
                    }
                    break;
                case LOADING:
                    if (loadingBar != null) {
                        loadingBar.hide();
                    }
                    break;
            }
        }
    }

}
