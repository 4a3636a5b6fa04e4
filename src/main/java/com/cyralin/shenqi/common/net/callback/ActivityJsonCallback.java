/*
 * Callback base for requests started from an Activity. The response type comes from the subclass's
 * generic argument. The activity and loading style go to LoadingCallback, which shows a progress
 * bar while the request runs.
 */
package com.cyralin.shenqi.common.net.callback;

import android.app.Activity;

import com.cyralin.shenqi.common.enumparams.LoadingProgressTypeEnum;
import com.cyralin.shenqi.common.net.help.LoadingCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class ActivityJsonCallback<T> extends LoadingCallback<T> {

    public ActivityJsonCallback(Activity activity) {
        // A null loading type keeps LoadingCallback's default LOADING bar. LoadingCallback's own
        // one-argument constructor picks LOADING_NONE instead.
        this(activity, null);
    }

    public ActivityJsonCallback(Activity activity, LoadingProgressTypeEnum loadingProgressTypeEnum) {
        super(activity, loadingProgressTypeEnum);
    }

    @Override
    public Type getType() {
        // T is read from the direct superclass declaration, so a concrete subclass must name it,
        // e.g. new ActivityJsonCallback<ServerLogin>(act){...}. A raw subclass yields a Class, and
        // the cast to ParameterizedType then throws ClassCastException.
        Type genType = getClass().getGenericSuperclass();
        return ((ParameterizedType) genType).getActualTypeArguments()[0];
    }

    @Override
    public Class<T> getEntityClass() {
        // No entity class is supplied; the response type is given only through getType.
        return null;
    }

}
