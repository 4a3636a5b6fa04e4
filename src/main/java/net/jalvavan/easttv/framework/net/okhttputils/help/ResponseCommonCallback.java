/*
 * Turns an OkHttp response into the caller's entity type. It reads the body as text, pulls status,
 * message and data out of a JSON envelope, and then either converts the data on success or throws
 * HttpException. The keys, codes and token message it checks are static fields shared by every
 * instance, and each constructor overwrites them from the ResponseConfig given by
 * ResponseConfigProvider. Subclasses name the target through getType or getEntityClass and do the
 * JSON parsing through the JsonConverter methods.
 */
package net.jalvavan.easttv.framework.net.okhttputils.help;

import android.content.Context;

import java.lang.reflect.Type;

import net.jalvavan.easttv.framework.config.FrameworkConfig;
import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;
import net.jalvavan.easttv.framework.net.okhttputils.exception.HttpException;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ResponseCommonCallback<T> extends net.jalvavan.easttv.framework.net.okhttputils.callback.BaseCallback<T> implements JsonConverter {

    public static final String STATUS_KEY = "stat";
    public static final String MSG_KEY = "msg";
    public static final String DATA_KEY = "data";
    
    /**
     * Read once from FrameworkConfig when the class initialises; convert rejects a response whose
     * message equals this text.
     */
    public static final String DEFAULT_TOKEN_MESSAGE = FrameworkConfig.getInstance().getJsonErrorResponse();

    public static final Integer SUCCESS_CODE = 1;
    public static final Integer ERROR_RESPONSE = 0;
    public static final Integer ERROR_TOKEN = -1000000001;
    public static final Integer ERROR_THIRD_PLATFORM_NO_BIND = -1000000002; // 第三方平台未绑定
    public static final Integer ERROR_PASSWORD = -1000000003; // 密码错误
    // 空响应体
    public static int EMPTY_RESPONSE_CODE = Integer.MIN_VALUE + 1;

    /**
     * These are the live settings that convert reads; they are static, so applyConfig on any
     * instance changes them for all instances.
     */
    public static int successCode = SUCCESS_CODE;
    public static int errorCode = ERROR_RESPONSE;
    public static int errorTokenCode = ERROR_TOKEN;
    public static int thirdPlatformNoBindCode = ERROR_THIRD_PLATFORM_NO_BIND;
    public static int passwordErrorCode = ERROR_PASSWORD;
    
    public static String statusKey = STATUS_KEY;
    public static String dataKey = DATA_KEY;
    public static String msgKey = MSG_KEY;
    private static String tokenMessage = DEFAULT_TOKEN_MESSAGE;

    private String message = "";
    /**
     * Starts at the value successCode held at construction and changes only when a body has the
     * status key, so a body without that key keeps the previous value.
     */
    private int code = successCode;
    // 标记当前callback是否需要 token值
    protected boolean needLoginToken = false;
    // 为true时不解析stat/msg/data, 直接使用整个响应
    protected boolean forceTrans = false;
    // 是否替换用户ID
    protected boolean replaceUserId = true;

    private Type entityType;
    private Class<T> entityClass;
    private Context context;

    /**
     * Applies the provider's config at once, rewriting the shared static keys and codes before
     * this instance is used; a null config falls back to the defaults.
     */
    public ResponseCommonCallback(Context ctx) {
        context = ctx;
        // 初始化配置
        applyConfig(ResponseConfigProvider.getInstance().getResponseConfig());
    }

    @Override
    public T convert(Response response) throws Exception {
        // The target type and class are fetched fresh on each call, and message is cleared so an
        // error raised before parsing carries an empty message.
        entityType = getType();
        entityClass = getEntityClass();
        message = "";
        String data = null;

        // Reads the whole body into memory and decodes it with the platform default charset.
        final String responseData = new String(response.body().bytes());

        // Hands the raw text to onResponseData on the handler's thread; post returns at once, so
        // that hook may run after convert has already returned or thrown.
        OkHttpInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                onResponseData(responseData);
            }
        });
        response.close();

        // An empty body throws with EMPTY_RESPONSE_CODE and the just-cleared empty message.
        if (StringUtils.isEmpty(responseData)) {
            throw new HttpException(EMPTY_RESPONSE_CODE + "", message);
        }

        if (!isForceTrans()) {
            // For {"stat":1,"msg":"ok","data":{"id":5}}, message becomes ok, code becomes 1 and
            // data becomes the text {"id":5}. A body that is not a JSON object raises a
            // JSONException that is swallowed here, and the whole text is then used as data below.
            try {
                JSONObject body = new JSONObject(responseData);
                if (body.has(msgKey)) {
                    message = body.getString(msgKey);
                }
                if (body.has(statusKey)) {
                    code = body.optInt(statusKey, successCode);
                }
                if (body.has(dataKey)) {
                    data = body.optString(dataKey, "");
                }
            } catch (JSONException e) {
            }
        }

        // With no data field, an empty one, or a JSON null (which optString turns into "null"),
        // the whole response text is used as data; forceTrans relies on the same path.
        if (StringUtils.isEmpty(data) || StringUtils.equals(data, "null")) {
            data = responseData;
        }

        // 增加对于json的打印
        LogConfigBuilder.debug("data>>" + data);
        LogConfigBuilder.debug("code>>" + code);
        
        // 消息与配置的错误提示一致时视为异常
        if (StringUtils.equals(message, tokenMessage) && StringUtils.isNotBlank(tokenMessage)) {
            throw new HttpException(code + "", message);
        }

        // The third-platform-not-bound code is treated as a success, and its data is converted
        // like any other.
        if (successCode == code || thirdPlatformNoBindCode == code) {
            // success
            if (entityClass == String.class) {
                //noinspection unchecked
                return (T) data;
            }

            if (entityType != null) {
                return fromJson(data, entityType);
            }

            if (entityClass != null) {
                return fromJson(data, entityClass);
            }

            if (String.class == entityType) {
                //noinspection unchecked
                return (T) data;
            }
        }

        // Token and password codes, like every other code that is not a success, end as an
        // HttpException carrying the code as text and the server message.
        if (errorTokenCode == code || passwordErrorCode == code) {
            throw new HttpException(code + "", message);
        }

        throw new HttpException(code + "", message);
    }

    // /////////////////////// 抽象框架层 ///////////////////////////

    public abstract Type getType();

    /**
     * A success body is parsed only when this or getType is non-null or the target is String;
     * otherwise the success branch falls through to the HttpException at the end.
     */
    public abstract Class<T> getEntityClass();

    // ///////////////////////////////////////////////////////////

    public boolean isNeedLoginToken() {
        return needLoginToken;
    }

    public ResponseCommonCallback setNeedLoginToken(boolean needLoginToken) {
        this.needLoginToken = needLoginToken;
        return this;
    }

    public boolean isForceTrans() {
        return forceTrans;
    }

    /**
     * When true, convert skips the envelope entirely, so code stays as it was and the whole body
     * is converted as data.
     */
    public ResponseCommonCallback setForceTrans(boolean forceTrans) {
        this.forceTrans = forceTrans;
        return this;
    }

    /**
     * 是否替换用户ID
     */
    public ResponseCommonCallback setReplaceUserId(boolean replaceUserId) {
        this.replaceUserId = replaceUserId;
        return this;
    }

    // ---- 配置
    private ResponseConfig config;

    public ResponseConfig getConfig() {
        return config;
    }

    /**
     * Stores the config on this instance and pushes it into the shared statics; a null argument
     * becomes a new default ResponseConfig, whose default values are written back.
     */
    private ResponseCommonCallback applyConfig(ResponseConfig responseConfig) {
        if (responseConfig == null) {
            responseConfig = new ResponseConfig();
        }
        this.config = responseConfig;
        responseConfig.apply();
        return this;
    }

    /**
     * Holds the keys, codes and token message for the response envelope. Each setter returns this,
     * and nothing takes effect until apply copies the values into ResponseCommonCallback's
     * statics.
     */
    public static class ResponseConfig {
        /**
         * 错误相应提示
         */
        private String tokenMessage = DEFAULT_TOKEN_MESSAGE;

        private String statusKey = STATUS_KEY;
        private String msgKey = MSG_KEY;
        private String dataKey = DATA_KEY;

        private Integer successCode = SUCCESS_CODE; // 成功 code
        private Integer errorCode = ERROR_RESPONSE; // 错误 code
        private Integer errorTokenCode = ERROR_TOKEN; // token
        private Integer thirdPlatformNoBindCode = ERROR_THIRD_PLATFORM_NO_BIND; // 没有绑定第三方登陆
        private Integer passwordErrorCode = ERROR_PASSWORD; // 密码错误

        public String getStatusKey() {
            return statusKey;
        }

        public String getMsgKey() {
            return msgKey;
        }

        public String getDataKey() {
            return dataKey;
        }

        public int getSuccessCode() {
            return successCode;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public int getErrorTokenCode() {
            return errorTokenCode;
        }

        public int getThirdPlatformNoBindCode() {
            return thirdPlatformNoBindCode;
        }

        public int getPasswordErrorCode() {
            return passwordErrorCode;
        }   
        
        public String getTokenMessage() {
            return tokenMessage;
        }

        public ResponseConfig setStatusKey(String statusTag) {
            statusKey = statusTag;
            return this;
        }

        public ResponseConfig setMsgKey(String msgTag) {
            msgKey = msgTag;
            return this;
        }

        public ResponseConfig setDataKey(String dataTag) {
            dataKey = dataTag;
            return this;
        }

        public ResponseConfig setSuccessCode(Integer successResponse) {
            successCode = successResponse;
            return this;
        }

        public ResponseConfig setErrorCode(Integer errorResponse) {
            errorCode = errorResponse;
            return this;
        }

        public ResponseConfig setErrorTokenCode(Integer errorToken) {
            errorTokenCode = errorToken;
            return this;
        }

        public ResponseConfig setThirdPlatformNoBindCode(Integer errorThirdPlatformNoBind) {
            thirdPlatformNoBindCode = errorThirdPlatformNoBind;
            return this;
        }

        public ResponseConfig setPasswordErrorCode(Integer errorPwd) {
            passwordErrorCode = errorPwd;
            return this;
        }

        public ResponseConfig setTokenMessage(String tokenMessage) {
            this.tokenMessage = tokenMessage;
            return this;
        }

        /**
         * Package-private; applyConfig calls it during construction.
         */
        void apply() {
            applyTo(this);
        }

        // 将配置写入 ResponseCommonCallback 的全局设置
        private void applyTo(ResponseConfig config) {
            // A code is copied only when ArrayUtils.isNotEmpty passes for it, and a key or the
            // token message only when it is non-empty, so an unset value leaves the current static
            // setting in place.
            if (ArrayUtils.isNotEmpty(config.successCode)) {
                ResponseCommonCallback.successCode = config.successCode;
            }
            if (ArrayUtils.isNotEmpty(config.errorCode)) {
                ResponseCommonCallback.errorCode = config.errorCode;
            }
            if (ArrayUtils.isNotEmpty(config.errorTokenCode)) {
                ResponseCommonCallback.errorTokenCode = config.errorTokenCode;
            }
            if (ArrayUtils.isNotEmpty(config.thirdPlatformNoBindCode)) {
                ResponseCommonCallback.thirdPlatformNoBindCode = config.thirdPlatformNoBindCode;
            }
            if (ArrayUtils.isNotEmpty(config.passwordErrorCode)) {
                ResponseCommonCallback.passwordErrorCode = config.passwordErrorCode;
            }
            if (StringUtils.isNotEmpty(config.statusKey)) {
                ResponseCommonCallback.statusKey = config.statusKey;
            }
            if (StringUtils.isNotEmpty(config.dataKey)) {
                ResponseCommonCallback.dataKey = config.dataKey;
            }
            if (StringUtils.isNotEmpty(config.msgKey)) {
                ResponseCommonCallback.msgKey = config.msgKey;
            }
            if (StringUtils.isNotEmpty(config.tokenMessage)) {
                ResponseCommonCallback.tokenMessage = config.tokenMessage;
            }
        }
    }
}
