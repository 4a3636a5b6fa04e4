/*
 * Activity callback with the same loading bar as LoadingCallback, but the response type is passed
 * in explicitly as a Type, a Class or both, instead of being read from the generic argument.
 * getType and getEntityClass return the values the constructor stored.
 */
package com.cyralin.shenqi.common.net.callback.typed;

import android.app.Activity;

import com.cyralin.shenqi.common.enumparams.LoadingProgressTypeEnum;
import com.cyralin.shenqi.common.net.callback.ActivityJsonCallback;
import com.cyralin.shenqi.common.net.help.LoadingCallback;

import java.lang.reflect.Type;

public abstract class ActivityTypeCallback<T> extends LoadingCallback<T> {

  private static final String TAG = ActivityJsonCallback.class.getSimpleName();
  /**
   * Either field may be null, depending on the constructor: the Type-only constructor leaves clazz
   * null, and the Class-only one leaves type null.
   */
  private Type type;
  private Class<T> clazz;

  public ActivityTypeCallback(Activity activity, Type type) {
    // Passing null as the loading type keeps LoadingCallback's default LOADING bar.
    this(activity, type, null, null);
  }

  public ActivityTypeCallback(Activity activity, Class<T> clazz) {
    this(activity, null, clazz, null);
  }

  public ActivityTypeCallback(Activity activity, Type type, Class<T> clazz) {
    this(activity, type, clazz, null);
  }

  public ActivityTypeCallback(Activity activity, Type type, Class<T> clazz,
      LoadingProgressTypeEnum loadingProgressTypeEnum) {
    super(activity, loadingProgressTypeEnum);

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
