/*
 * Subclass of BaseExceptionHandler whose handleException discards the exception text it is given.
 */
package com.cyralin.shenqi.global;

import net.jalvavan.easttv.framework.exception.BaseExceptionHandler;

public class ExceptionHandler extends BaseExceptionHandler {
    public static final String TAG = ExceptionHandler.class.getSimpleName();

    @Override
    protected void handleException(String exString) {
        // 异常信息不做处理
    }
}
