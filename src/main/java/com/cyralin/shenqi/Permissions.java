/*
 * Holds the Android flashlight permission name as a string constant, inside a nested holder class.
 */
package com.cyralin.shenqi;

public final class Permissions {
    public static final class FlashlightPermission {
        /**
         * {@code android.permission.FLASHLIGHT}
         */
        public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
    }
}
