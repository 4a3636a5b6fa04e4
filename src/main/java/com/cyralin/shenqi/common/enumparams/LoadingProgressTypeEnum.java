/*
 * Selects which state a shared loading indicator view shows.
 */
package com.cyralin.shenqi.common.enumparams;

/**
 * 共通控件，loading情報提示枚举
 */
public enum LoadingProgressTypeEnum {

    LOADING_NONE,//提示非表示
    LOADING_EMPTY,//提示表示(空白情报表示)
    LOADING //提示表示(正在下载表示)

}
