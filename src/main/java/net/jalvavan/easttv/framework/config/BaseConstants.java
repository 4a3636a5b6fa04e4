package net.jalvavan.easttv.framework.config;

/**
 * Base for an app's constants class. It declares nothing yet; the app's constants extend it.
 */
public class BaseConstants {
}
