/*
 * ThirdPlatform.login switches over these three values, with one case for each.
 */
package net.jalvavan.easttv.thirdplatform.login;

/**
 * The accounts a user can log in with: WeChat, QQ or Weibo.
 */
public enum LoginPlatform {
    WX,
    QQ,
    WEIBO
}
