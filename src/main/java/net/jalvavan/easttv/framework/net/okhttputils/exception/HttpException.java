/*
 * Carries a failed-response code as a string, an optional message and an optional OkHttp Response,
 * and ResponseCommonCallback throws it with the server status or the empty-body code. Each
 * constructor builds the Throwable message as "HTTP RESPONSE " plus the code, then a space and msg
 * when one is given, so ("0", "fail") reads "HTTP RESPONSE 0 fail".
 */
package net.jalvavan.easttv.framework.net.okhttputils.exception;

import okhttp3.Response;

/**
 * 自定义异常处理
 */
public final class HttpException extends Exception {

    private final String code;
    /**
     * Holds only the text passed as msg, without the "HTTP RESPONSE" prefix that getMessage() has,
     * and it is null from the one-argument constructor.
     */
    private final String message;
    private final Response response;

    public HttpException(String code) {
        super("HTTP RESPONSE " + code);
        this.code = code;
        this.message = null;
        this.response = null;
    }

    /**
     * @param code 自定义编码
     */
    public HttpException(String code, String msg) {
        super("HTTP RESPONSE " + code + " " + msg);
        this.code = code;
        this.message = msg;
        this.response = null;
    }

    public HttpException(String code, String msg, Response response) {
        super("HTTP RESPONSE " + code + " " + msg);
        this.code = code;
        this.message = msg;
        this.response = response;
    }

    public String code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Response response() {
        return response;
    }

    @Override
    public String toString() {
        return "HttpException{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", response=" + response +
                "} " + super.toString();
    }
}
