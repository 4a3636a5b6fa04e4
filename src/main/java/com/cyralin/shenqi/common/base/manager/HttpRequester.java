/*
 * Shared singleton that sends GET and POST requests through the OkHttp framework. Each request is
 * tagged with the activity, parsed by ActivityTypeCallback using the given Type and class with
 * LOADING progress, and its result is forwarded to a SimpleCallback. Success passes null as the
 * DataType argument, so listeners receive only the raw server object and the response.
 */
package com.cyralin.shenqi.common.base.manager;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.enumparams.LoadingProgressTypeEnum;
import com.cyralin.shenqi.common.net.callback.typed.ActivityTypeCallback;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;

import java.lang.reflect.Type;

import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;
import net.jalvavan.easttv.framework.net.okhttputils.request.PostRequest;
import net.jalvavan.easttv.framework.net.okhttputils.request.GetRequest;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 数据请求包装类
 */
public class HttpRequester<ServerDataType, DataType> extends net.jalvavan.easttv.framework.Infrastructure.singleton.BaseSingleton {


    /**
     * logCat tag
     */
    private static final String TAG = HttpRequester.class.getSimpleName();

    /**
     * Returns the shared instance that obtain keeps for this class. The result is a raw type, so
     * callers' generic arguments are unchecked.
     */
    public static HttpRequester getInstance() {
        return obtain(HttpRequester.class);
    }

    /**
     * GET 请求,数据为空时也回调 onSuccess,列表页据此结束加载
     *
     * @param activity
     * @param url
     * @param params
     * @param type
     * @param clazz
     * @param requestListener
     */
    public void get(final Activity activity, String url, HttpParams params, final Type type, final Class<ServerDataType> clazz, final SimpleCallback<ServerDataType, DataType> requestListener) {
        // Tags the request with the activity, then attaches the params before executing
        // asynchronously.
        GetRequest request = OkHttpInitializer.get(url).tag(activity);
        request.params(params).execute(new ActivityTypeCallback<ServerDataType>(activity, type, clazz, LoadingProgressTypeEnum.LOADING) {
            @Override
            public void onSuccess(ServerDataType serverDataType, Call call, Response response) {
                // Empty data (an empty page) reaches onSuccess too. The first argument is always
                // null, so listeners receive only the raw server data.
                requestListener.onSuccess(null, serverDataType, response);
            }


            @Override
            public void onError(String code, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                // Errors are forwarded unchanged. Both the response and the exception may be null.
                requestListener.onFailure(code, msg, response, e);
            }
        });
    }

    /**
     * POST counterpart of get. The parsing, the null first argument and the error forwarding are
     * identical.
     */
    public void post(final Activity activity, String url, HttpParams params, final Type type, final Class<ServerDataType> clazz, final SimpleCallback<ServerDataType, DataType> requestListener) {
        PostRequest request = OkHttpInitializer.post(url).tag(activity);
        request.params(params).execute(new ActivityTypeCallback<ServerDataType>(activity, type, clazz, LoadingProgressTypeEnum.LOADING) {
            @Override
            public void onSuccess(ServerDataType serverDataType, Call call, Response response) {
                requestListener.onSuccess(null, serverDataType, response);
            }


            @Override
            public void onError(String code, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                requestListener.onFailure(code, msg, response, e);
            }
        });
    }


}
