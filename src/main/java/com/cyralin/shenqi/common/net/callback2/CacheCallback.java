/*
 * Callback base for requests that may be answered from a cache. Only onFetched must be
 * implemented, and it receives whether the result came from the cache, the request and a response
 * that may be null. onCacheResult and onError do nothing by default.
 */
package com.cyralin.shenqi.common.net.callback2;

import android.support.annotation.Nullable;

import okhttp3.Request;
import okhttp3.Response;

public abstract class CacheCallback {

    /**
     * 缓存结果的回调
     * @param isFromCache
     * @param response
     * @param e
     */
    public void onCacheResult(boolean isFromCache,
                              @Nullable Response response,
                              @Nullable Exception e) {
    }

    /**
     * 请求结果的回调
     * @param fromCache
     * @param request
     * @param response
     */
    public abstract void onFetched(boolean fromCache,
                                   Request request,
                                   @Nullable Response response);

    public void onError(String code, String msg) {
    }
}
