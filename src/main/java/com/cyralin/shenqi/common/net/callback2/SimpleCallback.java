/*
 * Request callback without progress hooks, whose failure, success and call-error methods are empty
 * defaults. onResult forwards to onSuccess with the same three arguments. A subclass can therefore
 * override onSuccess alone and still receive results delivered through the ResultCallback
 * interface.
 */
package com.cyralin.shenqi.common.net.callback2;

import android.support.annotation.Nullable;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求回调
 *
 */
@SuppressWarnings("WeakerAccess")
public abstract class SimpleCallback<ServerDataType, DataType> implements ResultCallback<ServerDataType, DataType> {

    /**
     * 请求失败的回调
     * @param code
     * @param msg
     * @param response
     * @param e
     */
    public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
        //失败回调 子类需要处理
    }

    /**
     * 请求成功的回调
     * @param model
     * @param responseT
     * @param response
     */
    public void onSuccess(DataType model, ServerDataType responseT, @Nullable Response response) {
        //成功回调 子类需要处理
    }

    /**
     * Requests that report through onResult reach onSuccess, so a subclass may override either.
     */
    @Override
    public void onResult(DataType model, ServerDataType responseT, @Nullable Response response) {
        onSuccess(model, responseT, response);
    }

    /**
     * 请求出错的回调
     * @param call
     * @param e
     */
    public void onCallFailure(Call call, Exception e) {
        //子类需要处理
    }
}
