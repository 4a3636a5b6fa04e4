/*
 * Forwards both checks to ArrayUtils unchanged, so the two classes always agree on emptiness.
 */
package net.jalvavan.easttv.framework.utils;

/**
 * Null and emptiness checks, as ArrayUtils gives them.
 */
public class EmptyUtils {

    private EmptyUtils() {
    }

    public static boolean isEmpty(Object obj) {
        return ArrayUtils.isEmpty(obj);
    }

    public static boolean isNull(Object obj) {
        return ArrayUtils.isNull(obj);
    }
}
