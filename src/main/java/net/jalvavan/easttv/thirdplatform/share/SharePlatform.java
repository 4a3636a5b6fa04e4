/*
 * WX and WX_TIMELINE take the WeChat SDK path; QQ, QZONE and WEIBO go through PlatformApp.
 */
package net.jalvavan.easttv.thirdplatform.share;

/**
 * Where a share goes: a WeChat chat or the WeChat timeline, QQ or Qzone, or Weibo.
 */
public enum SharePlatform {
    WX,
    WX_TIMELINE,
    QQ,
    QZONE,
    WEIBO
}
