/*
 * Forwards emptiness and equality checks to StringUtils; isEqual(null, null) is true, while
 * isEqual(null, "") is false.
 */
package net.jalvavan.easttv.framework.utils;

/**
 * Text checks; see StringUtils.
 */
public class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence cs) {
        return StringUtils.isEmpty(cs);
    }

    /**
     * True when both are null or both hold the same characters.
     */
    public static boolean isEqual(CharSequence cs1, CharSequence cs2) {
        return StringUtils.equals(cs1, cs2);
    }
}
