/*
 * Wraps an Activity in the framework's ActivityDelegate by passing it to the superclass
 * constructor, and adds no behavior of its own.
 */
package com.cyralin.shenqi.common.base;

import android.app.Activity;

import net.jalvavan.easttv.framework.Infrastructure.bijection.ActivityDelegate;

/**
 * The app's per-activity delegate, made for every screen by the provider that AppContext
 * registers with Bootstrap. The screens' shared work lives in BaseActivity, so its lifecycle
 * hooks keep the framework's defaults.
 */
public class BaseActivityPresenter extends ActivityDelegate {

    /**
     * The activity goes straight to the ActivityDelegate constructor; this class keeps no state of
     * its own.
     */
    public BaseActivityPresenter(Activity activity) {
        super(activity);
    }
}
