/*
 * Request callback with optional hooks for request start, transfer progress, failure, call errors
 * and success, each of which does nothing by default. onResult forwards to onSuccess, so callers
 * that use the ResultCallback interface reach the success hook.
 */
package com.cyralin.shenqi.common.net.callback2;

import android.support.annotation.Nullable;

import net.jalvavan.easttv.framework.net.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 带进度的请求回调
 *
 */
@SuppressWarnings("WeakerAccess")
public abstract class ProgressCallback<ServerDataType, DataType> implements ResultCallback<ServerDataType, DataType> {

    public void onRequestStart(BaseRequest request) {

    }

    /**
     * Takes the same parameters as onProgressUpdate, and both ignore them unless a subclass
     * overrides them.
     */
    public void onProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

    }

    public void onProgressUpdate(long currentSize, long totalSize, float progress, long networkSpeed) {

    }

    /**
     * The code and message arrive as strings, and the response and the exception may each be null.
     */
    public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
        //失败回调 子类需要处理
    }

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
