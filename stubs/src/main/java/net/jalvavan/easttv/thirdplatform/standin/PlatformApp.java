// Stand-in for the QQ and Weibo SDKs, which no registry serves; it only looks for the platform's app and hands it content through a send Intent.
package net.jalvavan.easttv.thirdplatform.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * What the thirdplatform module needs from QQ and Weibo: whether the platform's app is installed,
 * and a way to hand it text and an image. In the QQ app the user picks a friend or Qzone.
 */
public class PlatformApp {

    /**
     * The QQ app's package.
     */
    public static final String QQ = "com.tencent.mobileqq";

    /**
     * The Weibo app's package.
     */
    public static final String WEIBO = "com.sina.weibo";

    /**
     * Whether the package manager knows the app of the given package.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the app of the given package with the text and, when given, the image. Throws
     * android.content.ActivityNotFoundException when the app takes no such Intent.
     */
    public static void share(Context context, String packageName, String text, Uri image) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setPackage(packageName);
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
