package net.jalvavan.easttv.framework.net.okhttputils.model;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Request parameters, kept in insertion order. A key may carry several values: put appends, and
 * the replace form drops the earlier values first. GET requests send them in the query string,
 * POST requests as a form body.
 */
public class HttpParams {

    /**
     * Parameter values by name. Read directly by callers that sign or inspect the parameters.
     */
    public final LinkedHashMap<String, List<String>> urlParamsMap = new LinkedHashMap<>();

    /**
     * Adds a value to the key, after any values it already has. A null value is stored as "", a
     * null key is ignored.
     */
    public void put(String key, String value) {
        put(key, value, false);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value), false);
    }

    /**
     * Adds a value to the key. With replace set, the key's earlier values are dropped first.
     */
    public void put(String key, String value, boolean replace) {
        if (key == null) {
            return;
        }
        List<String> values = urlParamsMap.get(key);
        if (values == null) {
            values = new ArrayList<>();
            urlParamsMap.put(key, values);
        } else if (replace) {
            values.clear();
        }
        values.add(value == null ? "" : value);
    }

    /**
     * Copies every key of the given params into this one. With replace set, each copied key
     * loses its earlier values here; otherwise the values are appended. A null argument is
     * ignored.
     */
    public void put(HttpParams params, boolean replace) {
        if (params == null || params == this) {
            return;
        }
        for (Map.Entry<String, List<String>> entry : params.urlParamsMap.entrySet()) {
            List<String> values = urlParamsMap.get(entry.getKey());
            if (values == null) {
                values = new ArrayList<>();
                urlParamsMap.put(entry.getKey(), values);
            } else if (replace) {
                values.clear();
            }
            values.addAll(entry.getValue());
        }
    }

    public void clear() {
        urlParamsMap.clear();
    }

    @Override
    public String toString() {
        return "HttpParams" + urlParamsMap;
    }
}
