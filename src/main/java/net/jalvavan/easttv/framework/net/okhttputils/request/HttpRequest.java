package net.jalvavan.easttv.framework.net.okhttputils.request;

import java.util.List;
import java.util.Map;

import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.RequestBody;

/**
 * A request sent with a fixed HTTP method. By default it has no body and its params go into the
 * query string; subclasses that send a body override generateRequest and use buildRequest.
 */
public abstract class HttpRequest<R extends HttpRequest<R>> extends BaseRequest<R> {

    private final String method;

    protected HttpRequest(String method, String url) {
        super(url);
        this.method = method;
    }

    @Override
    protected okhttp3.Request generateRequest(HttpParams allParams, Headers allHeaders) {
        return buildRequest(allParams, allHeaders, null);
    }

    /**
     * Builds the okhttp request with the given query params, headers and body (null for none).
     *
     * @throws IllegalArgumentException if the URL cannot be parsed
     */
    protected final okhttp3.Request buildRequest(HttpParams queryParams, Headers allHeaders,
            RequestBody body) {
        HttpUrl parsed = url == null ? null : HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("Invalid URL: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, List<String>> entry : queryParams.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                urlBuilder.addQueryParameter(entry.getKey(), value);
            }
        }
        return new okhttp3.Request.Builder()
                .url(urlBuilder.build())
                .headers(allHeaders)
                .method(method, body)
                .tag(tag)
                .build();
    }
}
