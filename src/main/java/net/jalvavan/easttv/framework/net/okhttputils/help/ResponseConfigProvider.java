package net.jalvavan.easttv.framework.net.okhttputils.help;

import net.jalvavan.easttv.framework.config.FrameworkConfig;

/**
 * Gives ResponseCommonCallback the response configuration held by FrameworkConfig. It keeps no
 * copy, so a config set later is seen by callbacks created afterwards.
 */
public class ResponseConfigProvider {

    private static final ResponseConfigProvider INSTANCE = new ResponseConfigProvider();

    private ResponseConfigProvider() {
    }

    public static ResponseConfigProvider getInstance() {
        return INSTANCE;
    }

    /**
     * The config set on FrameworkConfig, or null when none was set.
     */
    public ResponseCommonCallback.ResponseConfig getResponseConfig() {
        return FrameworkConfig.getInstance().getResponseConfig();
    }
}
