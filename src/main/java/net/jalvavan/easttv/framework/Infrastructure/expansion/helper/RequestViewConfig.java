/*
 * Plain holder of optional replacement views for a request helper, built empty through the nested
 * factory.
 */
package net.jalvavan.easttv.framework.Infrastructure.expansion.helper;

import android.view.View;

/**
 * Views a {@link BaseRequestViewHelper} should use instead of building its defaults. A null field
 * means "build the default view".
 */
public class RequestViewConfig {

    /**
     * View to show as the progress page, or null for the default.
     */
    public View progressView;

    /**
     * View to show as the no-data page, or null for the default.
     */
    public View noDataView;

    /**
     * Creates {@link RequestViewConfig} instances.
     */
    public static class Builder {

        /**
         * Private, so Builder cannot be instantiated and serves only through its static create
         * method.
         */
        private Builder() {
        }

        /**
         * Returns a new config with every field null, so the helper builds all default views.
         */
        public static RequestViewConfig create() {
            // Each call returns a separate instance, so changing one config's fields does not
            // affect another.
            return new RequestViewConfig();
        }
    }
}
