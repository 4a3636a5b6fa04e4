package net.jalvavan.easttv.framework.net.okhttputils.model;

import java.util.LinkedHashMap;

/**
 * Request headers, one value per name, kept in insertion order. Putting a name again replaces its
 * value.
 */
public class HttpHeaders {

    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public HttpHeaders() {
    }

    public HttpHeaders(String key, String value) {
        put(key, value);
    }

    /**
     * Sets the header. A null value is stored as "", a null key is ignored.
     */
    public void put(String key, String value) {
        if (key == null) {
            return;
        }
        headersMap.put(key, value == null ? "" : value);
    }

    /**
     * Copies every header of the given set, replacing values of the same name.
     */
    public void put(HttpHeaders headers) {
        if (headers == null || headers == this) {
            return;
        }
        headersMap.putAll(headers.headersMap);
    }

    @Override
    public String toString() {
        return "HttpHeaders" + headersMap;
    }
}
