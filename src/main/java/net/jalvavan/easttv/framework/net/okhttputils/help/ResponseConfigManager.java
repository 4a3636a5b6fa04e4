package net.jalvavan.easttv.framework.net.okhttputils.help;

/**
 * Applies a response configuration to ResponseCommonCallback's shared keys and codes right away,
 * instead of waiting for the next callback to be created.
 */
public class ResponseConfigManager {

    private static final ResponseConfigManager INSTANCE = new ResponseConfigManager();

    private ResponseConfigManager() {
    }

    public static ResponseConfigManager getInstance() {
        return INSTANCE;
    }

    /**
     * Copies the config's keys and codes into ResponseCommonCallback. Null applies the defaults.
     */
    public void applyConfig(ResponseCommonCallback.ResponseConfig config) {
        if (config == null) {
            config = new ResponseCommonCallback.ResponseConfig();
        }
        config.apply();
    }
}
