package com.cyralin.uicore;

import android.content.Context;

/**
 * The toast call of the image editor and the video screens. It is the same job as
 * {@link DialogUtil#showMessage(Context, String)}, which it hands on to.
 */
public class ToastUtils {

    /**
     * Shows msg as a short toast; a null or empty msg shows nothing.
     */
    public static void showMessage(Context ctx, String msg) {
        DialogUtil.showMessage(ctx, msg);
    }
}
