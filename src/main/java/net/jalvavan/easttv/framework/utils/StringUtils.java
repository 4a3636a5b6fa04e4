/*
 * Forwards text checks to commons-lang3 under this package's class name. TextHelper and TextUtil
 * call through here and not the library. isEmpty treats "" as empty but a string of spaces as
 * filled.
 */
package net.jalvavan.easttv.framework.utils;

/**
 * Null-safe checks on text, as commons-lang3's StringUtils gives them.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isEmpty(cs);
    }

    /**
     * True when both are null or both hold the same characters.
     */
    public static boolean equals(CharSequence cs1, CharSequence cs2) {
        return org.apache.commons.lang3.StringUtils.equals(cs1, cs2);
    }
}
