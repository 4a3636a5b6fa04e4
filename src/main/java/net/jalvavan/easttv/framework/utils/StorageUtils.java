/*
 * Answers whether external storage can be used by asking SystemUtils; it has no logic or state of
 * its own.
 */
package net.jalvavan.easttv.framework.utils;

/**
 * Storage state.
 */
public class StorageUtils {

    private StorageUtils() {
    }

    /**
     * True when external storage is mounted read-write; see SystemUtils.isExternalStorageMounted.
     */
    public static boolean isExternalStorageAvailable() {
        return SystemUtils.isExternalStorageMounted();
    }
}
