/*
 * Passes isEmpty through to StringUtils, so both null and "" count as empty.
 */
package net.jalvavan.easttv.framework.utils;

/**
 * Text check; see StringUtils.isEmpty.
 */
public class TextHelper {

    private TextHelper() {
    }

    public static boolean isEmpty(CharSequence cs) {
        return StringUtils.isEmpty(cs);
    }
}
