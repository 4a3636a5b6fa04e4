/*
 * Serialises a String map into a JSON request body with Gson, using the application/json UTF-8
 * media type.
 */
package com.cyralin.shenqi.common.utils;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the bodies the managers post with upRequestBody. The common params then travel in the
 * query string (PostRequest).
 */
public class RequestUtils {

    /**
     * Parsed once and shared by every body built here.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The params as a JSON object of the pairs (null values left out); every caller asks for JSON
     * (json true). Returns null when params is null or empty, so callers send nothing.
     */
    public static RequestBody buildRequestBody(Map<String, String> params, boolean json) {
        if (params == null || params.isEmpty()) {
            return null;
        }
        // A new Gson per call writes the map as one flat object, so two entries give
        // {"a":"1","b":"2"}.
        return RequestBody.create(JSON, new Gson().toJson(params));
    }
}
