/*
 * Callback base without loading UI whose response type is passed in explicitly as a Type, a Class
 * or both. Constructors without a Context use the application context from AppContext. The two
 * getters return the stored values.
 */
package com.cyralin.shenqi.common.net.callback.typed;

import android.content.Context;

import com.cyralin.shenqi.common.net.help.CommonCallback;
import com.cyralin.shenqi.global.AppContext;

import java.lang.reflect.Type;

public abstract class TypedCallback<T> extends CommonCallback<T> {

    /**
     * Null when only a Class was given; clazz is null when only a Type was given.
     */
    private Type type;
    private Class<T> clazz;

    public TypedCallback(Type type) {
        this(AppContext.getApplication(), type, null);
    }

    public TypedCallback(Class<T> clazz) {
        this(AppContext.getApplication(), null, clazz);
    }

    /**
     * Sets the fields directly rather than chaining. The result matches the three-argument Context
     * constructor called with the application context.
     */
    public TypedCallback(Type type, Class<T> clazz) {
        super(AppContext.getApplication());

        this.type = type;
        this.clazz = clazz;
    }

    public TypedCallback(Context ctx, Type type) {
        this(ctx, type, null);
    }

    public TypedCallback(Context ctx, Class<T> clazz) {
        this(ctx, null, clazz);
    }

    public TypedCallback(Context ctx, Type type, Class<T> clazz) {
        super(ctx);

        this.type = type;
        this.clazz = clazz;
    }

    @Override
    public Class<T> getEntityClass() {
        return clazz;
    }

    @Override
    public Type getType() {
        return type;
    }

}
