/*
 * Keeps the framework's process-wide settings in one shared FrameworkConfig. A Builder collects
 * values, and build() copies them onto the shared instance, which also keeps the builder itself.
 * Each instance setter then writes both the builder and its own field, so the two stay equal.
 * Setting the response config also passes it to ResponseConfigManager.applyConfig. Separately, the
 * static time pair lets getCurrentTime follow a server clock from one timestamp given to
 * setServerTime.
 */
package net.jalvavan.easttv.framework.config;

import android.app.Application;

import net.jalvavan.easttv.framework.net.okhttputils.help.ResponseCommonCallback;
import net.jalvavan.easttv.framework.net.okhttputils.help.ResponseConfigManager;

public class FrameworkConfig {
    /**
     * Zero means no server time has been set, and getCurrentTime then falls back to the local
     * clock.
     */
    public static long serverTimeBase = 0;
    public static long localTimeBase = 0;
    private static FrameworkConfig instance;
    /**
     * Null until build() or setBuilder() runs. The instance setters write into it, so one of those
     * must have run first.
     */
    private FrameworkConfig.Builder builder;
    
    private Application application;
    private String localStoreDir;
    private boolean debug;
    private int statusBarHeight;
    private String jsonErrorResponse;
    

	public ResponseCommonCallback.ResponseConfig responseConfig;

    private FrameworkConfig() {
    }

    public static FrameworkConfig getInstance() {
        if (instance == null) {
            synchronized (FrameworkConfig.class) {
                if (instance == null) {
                    instance = new FrameworkConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Plain fields are copied first. Then setResponseConfig writes the config back into this same
     * builder and forwards it to ResponseConfigManager.
     */
    private void applyBuilder(FrameworkConfig.Builder builder) {
        this.builder = builder;
        this.application = builder.application;
        this.localStoreDir = builder.localStoreDir;
        this.debug = builder.debug;
        this.statusBarHeight = builder.statusBarHeight;
        this.jsonErrorResponse = builder.jsonErrorResponse;
        setResponseConfig(builder.responseConfig);
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;

    }

    public String getLocalStoreDir() {
        return localStoreDir;
    }

    public void setLocalStoreDir(String localStoreDir) {
        builder.localStoreDir = localStoreDir;
        this.localStoreDir = localStoreDir;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        builder.debug = debug;
        this.debug = debug;
    }

    public String getJsonErrorResponse() {
        return jsonErrorResponse;
    }

    public void setJsonErrorResponse(String jsonErrorResponse) {
        builder.jsonErrorResponse = jsonErrorResponse;
        this.jsonErrorResponse = jsonErrorResponse;
    }

    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * Height above the content, in pixels, that overlays such as the progress view leave free:
     * the status bar height given to the builder.
     */
    public int getTopOffset() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        builder.statusBarHeight = statusBarHeight;
        this.statusBarHeight = statusBarHeight;
    }

	public ResponseCommonCallback.ResponseConfig getResponseConfig() {
		return responseConfig;
	}

	public void setResponseConfig(
			ResponseCommonCallback.ResponseConfig responseConfig) {
		builder.responseConfig = responseConfig;
		this.responseConfig = responseConfig;
		// Forwarded on every call, including the one from applyBuilder and a null config, so the
		// manager is always handed the latest value.
		ResponseConfigManager.getInstance().applyConfig(responseConfig);
	}

    public FrameworkConfig.Builder getBuilder() {
        return builder;
    }

    public void setBuilder(FrameworkConfig.Builder builder) {
        this.builder = builder;
        applyBuilder(builder);
    }

    @Override
    public String toString() {
        // Omits jsonErrorResponse and responseConfig.
        return "DFTTSdkConfig{" +
                "builder=" + builder +
                ", application=" + application +
                ", localStoreDir='" + localStoreDir + '\'' +
                ", isDebug=" + debug +
                ", statusBarHeight=" + statusBarHeight +
                '}';
    }

    public static class Builder {
        private Application application;
        private String localStoreDir;
        private boolean debug;
        private int statusBarHeight;
        private String jsonErrorResponse;
        
        private ResponseCommonCallback.ResponseConfig responseConfig;

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setLocalStoreDir(String localStoreDir) {
            this.localStoreDir = localStoreDir;
            return this;
        }

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setStatusBarHeight(int statusBarHeight) {
            this.statusBarHeight = statusBarHeight;
            return this;
        }

        public Builder setJsonErrorResponse(String jsonErrorResponse) {
            this.jsonErrorResponse = jsonErrorResponse;
            return this;
        }

        public Builder setResponseConfig(
				ResponseCommonCallback.ResponseConfig responseConfig) {
			this.responseConfig = responseConfig;
			return this;
		}

        public FrameworkConfig build() {
            // The shared instance is reused, so a second build() replaces every value, including
            // ones the second builder left unset as null, false or 0.
            FrameworkConfig config = FrameworkConfig.getInstance();
            config.applyBuilder(this);
            return config;
        }

        @Override
        public String toString() {
            return "Builder{" +
                    "application=" + application +
                    ", localStoreDir='" + localStoreDir + '\'' +
                    ", isDebug=" + debug +
                    ", statusBarHeight=" + statusBarHeight +
                    '}';
        }
    }


    // Remembers the given time together with the local clock at that moment.
    public static void setServerTime(long systemms) {
        FrameworkConfig.serverTimeBase = systemms;
        // The local clock is sampled right after the server time is stored, so the two form one
        // pair; getCurrentTime adds the local time elapsed since then.
        FrameworkConfig.localTimeBase = System.currentTimeMillis();
    }

    // Server-aligned time if one was set, else the local clock.
    public static long getCurrentTime() {
        long time;
        if (FrameworkConfig.serverTimeBase != 0) {
            // Example: setServerTime(1,000,000) at local time 400, read again at local time 1,000,
            // gives 1,000,000 + 1,000 - 400 = 1,000,600.
            time = ((FrameworkConfig.serverTimeBase
                    + System.currentTimeMillis()) - FrameworkConfig.localTimeBase);
        } else {
            time = System.currentTimeMillis();
        }
        return time;
    }
}
