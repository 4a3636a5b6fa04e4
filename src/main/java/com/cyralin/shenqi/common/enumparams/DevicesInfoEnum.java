/*
 * Captures device and build details from android.os.Build as string constants when the enum first
 * initializes. getValue returns them, with SDK_INT turned into text, so 28 becomes "28".
 */
package com.cyralin.shenqi.common.enumparams;

import android.os.Build;

/**
 * 手机信息枚举
 */
public enum DevicesInfoEnum {

    MOBILE_MANUFACTURERS(Build.MANUFACTURER),//厂商
    PHONE_MODEL_NAME(Build.HOST),//手机型号名称
    PHONE_MODEL(Build.MODEL),//手机型号
    SDK_INT("" + Build.VERSION.SDK_INT),//SDK版本
    SYSTEM_VERSION(Build.VERSION.RELEASE);//系统版本

    private final String value;

    DevicesInfoEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

}
