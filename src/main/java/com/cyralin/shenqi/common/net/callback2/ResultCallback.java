/*
 * Single-method contract that delivers a parsed model, the server's typed payload and the raw
 * OkHttp response, which may be null.
 */
package com.cyralin.shenqi.common.net.callback2;

import android.support.annotation.Nullable;

import okhttp3.Response;

public interface ResultCallback<ServerDataType, DataType> {

    /**
     *  请求结果回调
     * @param model
     * @param responseT
     * @param response
     */
    void onResult(DataType model, ServerDataType responseT, @Nullable Response response);
}
