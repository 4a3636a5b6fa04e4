/*
 * Answers null and emptiness questions for any object by testing its runtime type in turn, and
 * forwards network and picture-path questions to SystemUtils and Constants. isEmpty holds the
 * logic; isNotEmpty negates it, and EmptyUtils delegates here. Nothing keeps state, and the
 * private constructor leaves only the static methods in use.
 */
package net.jalvavan.easttv.framework.utils;

import android.content.Context;

import net.jalvavan.easttv.framework.config.Constants;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * Null and emptiness checks for any object, plus a few shortcuts the app reaches through this
 * class: network state and the path for a picked picture.
 */
public class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * True for null, an empty CharSequence, Collection or Map, and an array of length 0. Any
     * other object is not empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Array.getLength works through reflection for primitive arrays as well, so an int[0]
        // counts as empty just as an Object[0] does.
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        // Every other type counts as filled whatever its value; for example, Integer 0 and Boolean
        // false are not empty.
        return false;
    }

    public static boolean isNotEmpty(Object obj) {
        return !isEmpty(obj);
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return obj != null;
    }

    /**
     * Forwards to SystemUtils unchanged, so both classes give the same answer for the same
     * context.
     */
    public static boolean isNetworkAvailable(Context context) {
        return SystemUtils.isNetworkAvailable(context);
    }

    /**
     * Path for a picture named name in the framework's image directory, e.g. "1500000000000"
     * gives Constants.IMAGE_DIR + "1500000000000.png". The file is not created.
     */
    public static String buildPicPath(String name) {
        // Plain concatenation: no separator is added and name is not checked, so a null name gives
        // the text "null" in the path.
        return Constants.IMAGE_DIR + name + Constants.PNG_SUFFIX;
    }
}
