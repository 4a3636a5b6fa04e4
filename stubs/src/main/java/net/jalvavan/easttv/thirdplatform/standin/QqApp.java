// Stand-in for the QQ SDK, which no registry serves; it only looks for the QQ app and hands it content through a send Intent.
package net.jalvavan.easttv.thirdplatform.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * What the thirdplatform module needs from QQ: whether the QQ app is installed, and a way to hand
 * it text and an image. In the QQ app the user picks a friend or Qzone.
 */
public class QqApp {

    /**
     * The QQ app's package.
     */
    private static final String PACKAGE_NAME = "com.tencent.mobileqq";

    /**
     * Whether the package manager knows the QQ app.
     */
    public static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the QQ app with the text and, when given, the image. Throws
     * android.content.ActivityNotFoundException when QQ takes no such Intent.
     */
    public static void share(Context context, String text, Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(PACKAGE_NAME);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (image == null) {
            intent.setType("text/plain");
        } else {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, image);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
