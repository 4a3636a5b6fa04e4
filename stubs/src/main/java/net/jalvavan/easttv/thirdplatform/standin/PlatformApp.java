// Stand-in for the QQ and Weibo SDKs, which no registry serves; it only looks for the platform's app, hands it content through a send Intent and asks it for a login authorization.
package net.jalvavan.easttv.thirdplatform.standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * What the thirdplatform module needs from QQ and Weibo: whether the platform's app is installed,
 * a way to hand it text and an image, and a login authorization from it. In the QQ app the user
 * picks a friend or Qzone.
 */
public class PlatformApp {

    /**
     * The authorization the platform's app is asked for, with the asking app's id (EXTRA_APP_ID)
     * and, for Weibo, its redirect URL (EXTRA_REDIRECT_URL).
     */
    public static final String ACTION_AUTHORIZE = "net.jalvavan.easttv.thirdplatform.AUTHORIZE";
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_REDIRECT_URL = "redirect_url";

    /**
     * What the platform's app answers a granted authorization with (RESULT_OK): the access token and
     * the user's openId on the platform.
     */
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_OPEN_ID = "openid";

    /**
     * Told a granted authorization; a cancelled one tells nothing.
     */
    public interface AuthListener {
        void onComplete(String accessToken, String openId);
    }

    /**
     * The listener of the authorization under way; one at a time, as the platform's app shows one.
     */
    private static AuthListener pendingListener;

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
        start(context, intent);
    }

    /**
     * Asks the app of the given package for a login authorization; its answer comes back to
     * AuthActivity, which tells the listener.
     */
    public static void authorize(Context context, String packageName, String appId, String redirectUrl,
                                 AuthListener listener) {
        pendingListener = listener;
        Intent ask = new Intent(ACTION_AUTHORIZE);
        ask.setPackage(packageName);
        ask.putExtra(EXTRA_APP_ID, appId);
        ask.putExtra(EXTRA_REDIRECT_URL, redirectUrl);
        start(context, new Intent(context, AuthActivity.class).putExtra(Intent.EXTRA_INTENT, ask));
    }

    /**
     * Starts the intent from the context, in a new task when the context is no screen.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The screen that shows nothing, starts the platform app's authorization for a result and
     * hands a granted answer to the pending listener.
     */
    public static class AuthActivity extends Activity {

        private static final int REQUEST_AUTHORIZE = 1;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                startActivityForResult((Intent) getIntent().getParcelableExtra(Intent.EXTRA_INTENT), REQUEST_AUTHORIZE);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            AuthListener listener = pendingListener;
            pendingListener = null;
            String accessToken = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
            // Only a granted answer with a non-empty token reaches the listener; a refusal, a
            // cancellation or a tokenless answer ends silently. The QQ SDK's IUiListener, by
            // contrast, also has onCancel and onError, and Weibo's auth listener reports cancel
            // and failure.
            if (resultCode == RESULT_OK && listener != null && !TextUtils.isEmpty(accessToken)) {
                listener.onComplete(accessToken, data.getStringExtra(EXTRA_OPEN_ID));
            }
            finish();
        }
    }
}
