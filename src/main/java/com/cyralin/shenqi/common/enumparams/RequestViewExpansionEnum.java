/*
 * Chooses whether a shared view lays out its items as a list or in columns.
 */
package com.cyralin.shenqi.common.enumparams;

/**
 * 共通控件显示方式枚举
 */
public enum RequestViewExpansionEnum {

    LIST,//リスト形式で表示する
    COLUMN//columnで表示する

}
