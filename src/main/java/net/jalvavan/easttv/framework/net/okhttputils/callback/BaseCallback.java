package net.jalvavan.easttv.framework.net.okhttputils.callback;

import net.jalvavan.easttv.framework.net.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives the outcome of a request started with BaseRequest.execute.
 * <p>
 * Order of calls: onRequest on the caller's thread before the call is sent, convert on the
 * okhttp worker thread, then on the main thread either onSuccess or onError, and last onResponse
 * in both cases. None of the main-thread calls comes when the request's tag is an Activity that
 * has been destroyed by then.
 * <p>
 * Error codes given to onError: the code of an HttpException thrown by convert, the HTTP status
 * for a non-2xx response, NETWORK_ERROR_CODE when no response arrived, and CONVERT_ERROR_CODE when
 * convert failed otherwise.
 */
public abstract class BaseCallback<T> {

    /**
     * No response: the connection failed, timed out or was canceled, or the request could not be
     * built from its URL and headers.
     */
    public static final int NETWORK_ERROR_CODE = Integer.MIN_VALUE;

    /**
     * convert threw something other than an HttpException or IOException, or returned null while
     * setCheckResult(true) is on.
     */
    public static final int CONVERT_ERROR_CODE = Integer.MIN_VALUE + 2;

    private boolean checkResult = false;
    private boolean showErrorToast = false;

    /**
     * Turns the response into the result. Runs on the worker thread; throw an HttpException to
     * report a server-side error code.
     */
    public abstract T convert(Response response) throws Exception;

    /**
     * Called on the caller's thread before the request is built, so params and headers added
     * here are sent.
     */
    public void onRequest(BaseRequest<?> request) {
    }

    public abstract void onSuccess(T t, Call call, Response response);

    /**
     * Called on the main thread when the request fails.
     *
     * @param response null when no response arrived
     * @param e        the failure cause
     */
    public void onError(String code, String msg, Call call, Response response, Exception e) {
    }

    /**
     * Called on the main thread after onSuccess (with a null exception) or after onError (with a
     * null result).
     */
    public void onResponse(T t, Exception e) {
    }

    /**
     * Receives the raw response body from converters that read it as text, on the main thread.
     */
    public void onResponseData(String json) {
    }

    /**
     * When on, a null result from convert is reported through onError with CONVERT_ERROR_CODE
     * instead of reaching onSuccess.
     */
    public BaseCallback<T> setCheckResult(boolean checkResult) {
        this.checkResult = checkResult;
        return this;
    }

    public boolean isCheckResult() {
        return checkResult;
    }

    /**
     * When on, a non-empty error message is also shown as a short toast, provided
     * OkHttpInitializer.init(Application) has run.
     */
    public BaseCallback<T> setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
        return this;
    }

    public boolean isShowErrorToast() {
        return showErrorToast;
    }
}
