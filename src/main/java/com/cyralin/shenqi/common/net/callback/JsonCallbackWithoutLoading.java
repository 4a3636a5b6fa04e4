/*
 * Callback base with no progress UI whose response type is read from the subclass's generic
 * argument. The no-argument constructor falls back to the application context from AppContext.
 */
package com.cyralin.shenqi.common.net.callback;

import android.content.Context;

import com.cyralin.shenqi.common.net.help.CommonCallback;
import com.cyralin.shenqi.global.AppContext;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class JsonCallbackWithoutLoading<T> extends CommonCallback<T> {

    public JsonCallbackWithoutLoading(Context ctx) {
        super(ctx);
    }

    public JsonCallbackWithoutLoading() {
        super(AppContext.getApplication());
    }

    @Override
    public Type getType() {
        // As with ActivityJsonCallback, a concrete subclass must fix T; otherwise the
        // ParameterizedType cast fails.
        Type genType = getClass().getGenericSuperclass();
        return ((ParameterizedType) genType).getActualTypeArguments()[0];
    }

    @Override
    public Class<T> getEntityClass() {
        return null;
    }

}
