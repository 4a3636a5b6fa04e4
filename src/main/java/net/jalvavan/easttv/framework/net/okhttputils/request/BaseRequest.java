package net.jalvavan.easttv.framework.net.okhttputils.request;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.io.IOException;
import java.util.Map;

import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;
import net.jalvavan.easttv.framework.net.okhttputils.callback.BaseCallback;
import net.jalvavan.easttv.framework.net.okhttputils.exception.HttpException;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpHeaders;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;
import net.jalvavan.easttv.framework.net.okhttputils.utils.HttpLogger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;

/**
 * A request being set up: URL, tag, params and headers, chained, then sent with execute.
 * <p>
 * The common params and headers of OkHttpInitializer are sent with every request; a param or
 * header set on the request replaces a common one of the same name. Headers with an empty name
 * are left out, since HTTP cannot carry them.
 *
 * @param <R> the concrete request type, returned by the chained setters
 */
public abstract class BaseRequest<R extends BaseRequest<R>> {

    protected final String url;
    protected Object tag;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    protected BaseRequest(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    private R self() {
        return (R) this;
    }

    /**
     * Attaches a tag to the okhttp request, usually the calling Activity or Context. When the tag
     * is an Activity that has been destroyed by the time the answer arrives, the callback gets
     * neither onSuccess nor onError (nor its error toast); the request itself still runs.
     */
    public R tag(Object tag) {
        this.tag = tag;
        return self();
    }

    /**
     * Adds every param of the given set, after values already set for the same keys. Null is
     * ignored.
     */
    public R params(HttpParams params) {
        this.params.put(params, false);
        return self();
    }

    public R params(String key, String value) {
        return params(key, value, false);
    }

    /**
     * Adds a param. With replace set, earlier values of the key are dropped first.
     */
    public R params(String key, String value, boolean replace) {
        params.put(key, value, replace);
        return self();
    }

    /**
     * Sets a header, replacing an earlier value of the same name.
     */
    public R headers(String key, String value) {
        headers.put(key, value);
        return self();
    }

    /**
     * Builds the okhttp request from the merged params and headers and the tag.
     */
    protected abstract okhttp3.Request generateRequest(HttpParams allParams, Headers allHeaders);

    /**
     * Sends the request asynchronously. callback.onRequest runs first, on this thread; the rest
     * follows the order described in BaseCallback.
     */
    public <T> void execute(final BaseCallback<T> callback) {
        if (callback == null) {
            throw new NullPointerException("callback == null");
        }
        callback.onRequest(this);

        final Call call;
        try {
            call = OkHttpInitializer.getInstance().getOkHttpClient()
                    .newCall(generateRequest(mergeParams(), mergeHeaders()));
        } catch (IllegalArgumentException e) {
            // Malformed URL or header.
            deliverError(callback, String.valueOf(BaseCallback.NETWORK_ERROR_CODE), e.getMessage(),
                    null, null, e);
            return;
        }

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, String.valueOf(BaseCallback.NETWORK_ERROR_CODE),
                        describe(e), call, null, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    String code = String.valueOf(response.code());
                    deliverError(callback, code, response.message(), call, response,
                            new HttpException(code, response.message(), response));
                    return;
                }
                T result;
                try {
                    result = callback.convert(response);
                } catch (HttpException e) {
                    deliverError(callback, e.code(), e.message(), call, response, e);
                    return;
                } catch (IOException e) {
                    deliverError(callback, String.valueOf(BaseCallback.NETWORK_ERROR_CODE),
                            describe(e), call, response, e);
                    return;
                } catch (Exception e) {
                    HttpLogger.logStackTrace(e);
                    deliverError(callback, String.valueOf(BaseCallback.CONVERT_ERROR_CODE),
                            describe(e), call, response, e);
                    return;
                } finally {
                    response.close();
                }
                if (result == null && callback.isCheckResult()) {
                    String code = String.valueOf(BaseCallback.CONVERT_ERROR_CODE);
                    deliverError(callback, code, "Empty result", call, response,
                            new HttpException(code, "Empty result", response));
                    return;
                }
                deliverSuccess(callback, result, call, response);
            }
        });
    }

    private HttpParams mergeParams() {
        HttpParams all = new HttpParams();
        all.put(OkHttpInitializer.getInstance().getCommonParams(), false);
        all.put(params, true);
        return all;
    }

    private Headers mergeHeaders() {
        HttpHeaders all = new HttpHeaders();
        all.put(OkHttpInitializer.getInstance().getCommonHeaders());
        all.put(headers);
        Headers.Builder builder = new Headers.Builder();
        for (Map.Entry<String, String> entry : all.headersMap.entrySet()) {
            if (entry.getKey().length() > 0) {
                builder.addUnsafeNonAscii(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    private static String describe(Exception e) {
        return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
    }

    private boolean isTagDestroyed() {
        return tag instanceof Activity && ((Activity) tag).isDestroyed();
    }

    private <T> void deliverSuccess(final BaseCallback<T> callback, final T result,
            final Call call, final Response response) {
        OkHttpInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isTagDestroyed()) {
                    return;
                }
                callback.onSuccess(result, call, response);
                callback.onResponse(result, null);
            }
        });
    }

    private <T> void deliverError(final BaseCallback<T> callback, final String code,
            final String msg, final Call call, final Response response, final Exception e) {
        OkHttpInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (isTagDestroyed()) {
                    return;
                }
                Context context = OkHttpInitializer.getInstance().getContext();
                if (callback.isShowErrorToast() && context != null && msg != null && msg.length() > 0) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                callback.onError(code, msg, call, response, e);
                callback.onResponse(null, e);
            }
        });
    }
}
