/*
 * Carries a message made of a fixed prefix and the platform's display name, set once in the
 * constructor.
 */
package net.jalvavan.easttv.thirdplatform;

/**
 * The error a share or login callback gets when the platform's app is not installed on the
 * device.
 */
public class AppNotInstalledException extends Exception {

    public AppNotInstalledException(String appName) {
        super("未安装" + appName);
    }
}
