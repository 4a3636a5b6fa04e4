/*
 * Tells picture items apart from text-description items in short video content.
 */
package com.cyralin.shenqi.common.enumparams;

/**
 * 短视频内容类型 枚举
 */
public enum VideoItemEnum {

    PIC,//图片类型
    WORD//文字描述类型

}
