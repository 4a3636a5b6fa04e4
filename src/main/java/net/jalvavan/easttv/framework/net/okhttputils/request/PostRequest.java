/*
 * Builds the okhttp3 POST request from all params and headers, choosing between a body set through
 * upRequestBody and a url-encoded form made from the params. The requestBody field is the only
 * state it keeps. Setting it changes how every later build treats the params.
 */
package net.jalvavan.easttv.framework.net.okhttputils.request;

import java.util.List;
import java.util.Map;

import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.RequestBody;

/**
 * A POST request. Without an explicit body, the params are sent as a url-encoded form. With a
 * body set by upRequestBody, that body is sent as is and the params go into the query string.
 */
public class PostRequest extends HttpRequest<PostRequest> {

    /**
     * Null until upRequestBody is called; while it is null, generateRequest turns the params into
     * the form body.
     */
    private RequestBody requestBody;

    public PostRequest(String url) {
        super("POST", url);
    }

    /**
     * Sends the given body instead of the form built from the params.
     */
    public PostRequest upRequestBody(RequestBody requestBody) {
        this.requestBody = requestBody;
        return this;
    }

    @Override
    protected okhttp3.Request generateRequest(HttpParams allParams, Headers allHeaders) {
        if (requestBody != null) {
            return buildRequest(allParams, allHeaders, requestBody);
        }
        // Each value of a key becomes its own form field, so params a=1 and a=2 give the body
        // a=1&a=2.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : allParams.urlParamsMap.entrySet()) {
            for (String value : entry.getValue()) {
                form.add(entry.getKey(), value);
            }
        }
        // An empty HttpParams is passed because the params already sit in the form, and they would
        // otherwise also appear in the query string.
        return buildRequest(new HttpParams(), allHeaders, form.build());
    }
}
