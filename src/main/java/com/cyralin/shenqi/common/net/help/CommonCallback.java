/*
 * Shared base for the app's HTTP callbacks. It extends the framework's ResponseCommonCallback,
 * sends all JSON parsing and writing through GsonUtils, and adds data to each outgoing request
 * before the framework handles it. On each request it may add the login token as both a header and
 * a parameter, and may set the user id parameter. It then passes the framework's common parameters
 * to prepareParams before calling the parent. Private helpers build a random nonce, a seconds
 * timestamp and an upper-cased hash of the sorted URL parameters.
 */
package com.cyralin.shenqi.common.net.help;

import android.content.Context;

import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.cyralin.shenqi.common.net.callback.GsonUtils;
import com.cyralin.shenqi.common.utils.UserPrefs;

import java.io.Reader;
import java.lang.reflect.Type;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;
import net.jalvavan.easttv.framework.net.okhttputils.help.ResponseCommonCallback;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;
import net.jalvavan.easttv.framework.net.okhttputils.request.BaseRequest;
import net.jalvavan.easttv.framework.utils.AppPrefs;
import net.jalvavan.easttv.framework.utils.HashUtils;

import org.apache.commons.lang3.StringUtils;

public abstract class CommonCallback<T> extends ResponseCommonCallback<T> {
    private static final String SIGN_APP_CODE = "Lieyucode";
    private static final String BASE_CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";
    private static final String SIGN_APP_NAME = "Lieyu";
    private static final Random random = new Random();
    private Context context;

    public CommonCallback(Context ctx) {
        super(ctx);
        // The log configuration is initialized from getConfig() each time a callback is
        // constructed.
        LogConfigBuilder.init(getConfig());
        this.context = ctx;
    }

    @Override
    public void onRequest(BaseRequest request) {
        // needLoginToken and replaceUserId come from the framework base class. The same user code
        // is sent both as a header and as a request parameter.
        if (needLoginToken) {
            request.headers("SEM_LOGIN_TOKEN", AppPrefs.getUserCode(context));
            request.params("SEM_LOGIN_TOKEN", AppPrefs.getUserCode(context));
        }
        String userId = UserPrefs.getUserId();
        // The user id is added only when it is non-empty and replaceUserId is set.
        if (!StringUtils.isEmpty(userId) && replaceUserId) {
            request.params("ttaccid", userId, true);
        }
        prepareParams(OkHttpInitializer.getInstance().getCommonParams());
        super.onRequest(request);
    }

    private void prepareParams(HttpParams params) {
    }

    // 添加随机串和时间戳，按参数名排序后拼接并签名
    private void signParams(HttpParams params) {
        // Nonce length is 6 to 13 characters: nextInt(8) gives 0 to 7, and 6 is added.
        params.put("nonce", randomString(random.nextInt(8) + 6));
        // Timestamp in whole seconds, e.g. 1234567 ms becomes "1234".
        params.put("timestamp", System.currentTimeMillis() / 1000 + "");

        StringBuilder builder = new StringBuilder();
        // Keys are sorted so the signed text does not depend on the order in which parameters were
        // put.
        Map<String, List<String>> sortedParamMap = sortParams(params.urlParamsMap);
        for (Map.Entry<String, List<String>> entry : sortedParamMap.entrySet()) {
            // Each value is a List, so its toString is appended, e.g. key a with value list [1]
            // gives "a=[1]&".
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");// 每个参数都以&分隔
        }
        // Drops the trailing &, e.g. "a=[1]&b=[2]&" becomes "a=[1]&b=[2]".
        builder.delete(builder.length() - 1, builder.length());
        // The hash text is upper-cased before it is stored as the sign parameter.
        String sign = StringUtils.upperCase(HashUtils.hash(builder.toString()));
        params.put("sign", sign);
    }

    private String randomString(int length) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character is drawn from the 36 digits and lowercase letters in BASE_CHARS.
            char c = BASE_CHARS.charAt(random.nextInt(BASE_CHARS.length()));
            buffer.append(c);
        }
        return buffer.toString();
    }

    private Map<String, List<String>> sortParams(LinkedHashMap<String, List<String>> oldParams) {
        // Plain String.compareTo ordering, which is case-sensitive by UTF-16 code unit, so "Z"
        // sorts before "a".
        Comparator<String> comparator = new Comparator<String>() {

            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        };
        Map<String, List<String>> sortedMap = new TreeMap<>(comparator);
        // Builds a new map and leaves oldParams unchanged, though the value lists are shared, not
        // copied.
        for (Map.Entry<String, List<String>> entry : oldParams.entrySet()) {
            sortedMap.put(entry.getKey(), entry.getValue());
        }
        return sortedMap;
    }

    @Override
    public <T> T fromJson(String json, Class<T> type) throws JsonIOException, JsonSyntaxException {
        return GsonUtils.fromJson(json, type);
    }

    @Override
    public <T> T fromJson(String json, Type type) {
        return GsonUtils.fromJson(json, type);
    }

    @Override
    public <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return GsonUtils.fromJson(reader, typeOfT);
    }

    @Override
    public <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return GsonUtils.fromJson(json, classOfT);
    }

    @Override
    public <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return GsonUtils.fromJson(json, typeOfT);
    }

    @Override
    public String toJson(Object src) {
        return GsonUtils.toJson(src);
    }

    @Override
    public String toJson(Object src, Type typeOfSrc) {
        return GsonUtils.toJson(src, typeOfSrc);
    }
}
