/*
 * Routes share and login requests by platform. WeChat targets build a WXMediaMessage and send it
 * through an IWXAPI that getInstalledWeixinApi creates and registers again on each call. QQ, Qzone
 * and Weibo are handed to PlatformApp by package name. Every path checks that the target app is
 * installed before doing any work. A web-page share may delay its send until the image loader
 * answers. The WeChat and login paths read ids from ThirdPlatformManager's configuration, so init
 * must have run before they are used.
 */
package net.jalvavan.easttv.thirdplatform;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;

import net.jalvavan.easttv.thirdplatform.login.LoginCallback;
import net.jalvavan.easttv.thirdplatform.login.LoginPlatform;
import net.jalvavan.easttv.thirdplatform.share.ShareCallback;
import net.jalvavan.easttv.thirdplatform.share.SharePlatform;
import net.jalvavan.easttv.thirdplatform.standin.PlatformApp;

/**
 * Share and login through the third platforms. WeChat goes through the WeChat SDK with the app id
 * from ThirdPlatformManager's configuration; QQ, Qzone and Weibo go through their apps, by way of
 * the stand-in PlatformApp. A share counts as a success once the platform's app has taken
 * it; when the app is not installed the callback gets an AppNotInstalledException.
 */
public class ThirdPlatform {

    /**
     * The display names put into AppNotInstalledException and into the error messages built below.
     */
    private static final String WEIXIN_NAME = "微信";
    private static final String QQ_NAME = "QQ";
    private static final String WEIBO_NAME = "微博";
    /**
     * The authorization scope sent in every WeChat SendAuth.Req.
     */
    private static final String WEIXIN_AUTH_SCOPE = "snsapi_userinfo";
    /**
     * Longest side of a WeChat thumbnail in pixels, which keeps it under WeChat's 32 KB limit.
     */
    private static final int THUMB_SIZE = 120;

    public static void shareText(Context context, SharePlatform platform, String text, ShareCallback callback) {
        if (isWeixin(platform)) {
            // The text goes into both the text object and the message description.
            WXMediaMessage message = new WXMediaMessage(new WXTextObject(text));
            message.description = text;
            shareToWeixin(context, platform, message, callback);
        } else {
            // Non-WeChat targets receive the text with no picture.
            shareThroughApp(context, platform, text, null, callback);
        }
    }

    /**
     * Shares a link. WeChat shows title and description with the image at imageUrl as thumbnail
     * (left out when it doesn't load); the other platforms get title, description and url as
     * text.
     */
    public static void shareWebPage(Context context, final SharePlatform platform, String title, String description,
                                    String url, String imageUrl, final ShareCallback callback) {
        if (!isWeixin(platform)) {
            // The non-WeChat targets get one joined text; title "T", an empty description and url
            // "u" give "T\nu".
            shareThroughApp(context, platform, joinLines(title, description, url), null, callback);
            return;
        }
        // The install check runs before any image load, so a missing WeChat fails at once, without
        // waiting on the network.
        final IWXAPI api = getInstalledWeixinApi(context);
        if (api == null) {
            callback.onError(new AppNotInstalledException(WEIXIN_NAME));
            return;
        }
        final WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(url));
        message.title = title;
        message.description = description;
        // With no image url, or with an ImageLoader that was never initialised (loadImage needs
        // init first), the link goes out without a thumbnail.
        if (TextUtils.isEmpty(imageUrl) || !ImageLoader.getInstance().isInited()) {
            sendToWeixin(api, platform, message, callback);
            return;
        }
        // The send moves into the loader's callbacks; each of the three outcomes sends the message
        // once, so a failed or cancelled load still shares the link. api and message are final so
        // that the listener can use them.
        ImageLoader.getInstance().loadImage(imageUrl, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                setThumb(message, loadedImage);
                sendToWeixin(api, platform, message, callback);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                sendToWeixin(api, platform, message, callback);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                sendToWeixin(api, platform, message, callback);
            }
        });
    }

    /**
     * Shares a picture. For QQ, Qzone and Weibo the picture is first stored in the device's image
     * collection, so their app can read it.
     */
    public static void shareImage(Context context, SharePlatform platform, Bitmap bitmap, ShareCallback callback) {
        if (isWeixin(platform)) {
            WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
            // The full bitmap goes into the image object, and a copy scaled down by setThumb
            // becomes the thumbnail.
            setThumb(message, bitmap);
            shareToWeixin(context, platform, message, callback);
        } else {
            shareThroughApp(context, platform, null, bitmap, callback);
        }
    }

    /**
     * Starts a login with the platform's account. A WeChat authorization that starts answers to
     * the app's WXEntryActivity; QQ and Weibo ask their app, by way of the stand-in PlatformApp,
     * and a granted answer reaches the callback's onComplete. The callback's onError hears why a
     * login could not start.
     */
    public static void login(Context context, LoginPlatform platform, LoginCallback callback) {
        // This is read before the switch for every platform, but only the QQ and Weibo cases
        // dereference it.
        ThirdPlatformConfig config = ThirdPlatformManager.getConfig();
        switch (platform) {
            case WX:
                IWXAPI api = getInstalledWeixinApi(context);
                if (api == null) {
                    callback.onError(new AppNotInstalledException(WEIXIN_NAME));
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = WEIXIN_AUTH_SCOPE;
                // Each request gets a new state taken from the current time in milliseconds; the
                // WeChat SDK returns the state along with the authorization answer.
                req.state = String.valueOf(System.currentTimeMillis());
                // Only a refused send is reported here; when sendReq succeeds the answer arrives
                // outside this method.
                if (!api.sendReq(req)) {
                    callback.onError(new IllegalStateException(WEIXIN_NAME + "未响应登录请求"));
                }
                break;
            case QQ:
                // QQ needs only its app id; null is passed as the redirect url.
                authorizeThroughApp(context, PlatformApp.QQ, QQ_NAME, config.getQqAppId(), null, callback);
                break;
            case WEIBO:
                authorizeThroughApp(context, PlatformApp.WEIBO, WEIBO_NAME, config.getWeiboAppKey(),
                        config.getWeiboRedirectUrl(), callback);
                break;
        }
    }

    /**
     * Asks the QQ or Weibo app for the login authorization of the app with the given id.
     */
    private static void authorizeThroughApp(Context context, String packageName, String appName, String appId,
                                            String redirectUrl, final LoginCallback callback) {
        // Checked by package name before PlatformApp is asked, so a missing app fails at once.
        if (!PlatformApp.isInstalled(context, packageName)) {
            callback.onError(new AppNotInstalledException(appName));
            return;
        }
        // Only a granted authorization is passed on, with the token and openId in the order
        // PlatformApp gives them.
        PlatformApp.authorize(context, packageName, appId, redirectUrl, new PlatformApp.AuthListener() {
            @Override
            public void onComplete(String accessToken, String openId) {
                callback.onComplete(accessToken, openId);
            }
        });
    }

    /**
     * Both WeChat scenes take the SDK path; every other value goes through PlatformApp.
     */
    private static boolean isWeixin(SharePlatform platform) {
        return platform == SharePlatform.WX || platform == SharePlatform.WX_TIMELINE;
    }

    /**
     * A registered WeChat handle, or null when WeChat is not installed.
     */
    private static IWXAPI getInstalledWeixinApi(Context context) {
        String appId = ThirdPlatformManager.getConfig().getWeixinAppId();
        // The application context keeps the handle from holding an activity; the third argument
        // asks the SDK to check WeChat's signature, which is why the tests install it signed.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        if (!api.isWXAppInstalled()) {
            return null;
        }
        // Registration runs on every call, only after the install check passes, and before any
        // sendReq on this handle.
        api.registerApp(appId);
        return api;
    }

    private static void shareToWeixin(Context context, SharePlatform platform, WXMediaMessage message, ShareCallback callback) {
        IWXAPI api = getInstalledWeixinApi(context);
        if (api == null) {
            callback.onError(new AppNotInstalledException(WEIXIN_NAME));
            return;
        }
        sendToWeixin(api, platform, message, callback);
    }

    /**
     * Sends the message to a WeChat chat, or to the timeline for WX_TIMELINE.
     */
    private static void sendToWeixin(IWXAPI api, SharePlatform platform, WXMediaMessage message, ShareCallback callback) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the current time in milliseconds, a tag for this request that the SDK
        // echoes back in its response.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        req.scene = platform == SharePlatform.WX_TIMELINE
                ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        // sendReq returning true means WeChat took the hand-off, which counts as success; whether
        // the user then actually sends is not awaited.
        if (api.sendReq(req)) {
            callback.onSuccess();
        } else {
            callback.onError(new IllegalStateException(WEIXIN_NAME + "未响应分享请求"));
        }
    }

    private static void setThumb(WXMediaMessage message, Bitmap image) {
        // The longest side is scaled down to at most THUMB_SIZE, keeping the aspect; 600x300 gives
        // scale 0.2 and a 120x60 thumbnail, while an 80x40 image keeps scale 1.
        float scale = Math.min(1f, (float) THUMB_SIZE / Math.max(image.getWidth(), image.getHeight()));
        // Math.max keeps each side at least one pixel; 1200x2 scales the height to 0.2, which
        // rounds to 0 and is raised to 1.
        Bitmap thumb = Bitmap.createScaledBitmap(image, Math.max(1, Math.round(image.getWidth() * scale)),
                Math.max(1, Math.round(image.getHeight() * scale)), true);
        message.setThumbImage(thumb);
        // createScaledBitmap can return the source itself when the size is unchanged; only a new
        // copy is recycled, after setThumbImage has taken it, so the caller's bitmap stays usable.
        if (thumb != image) {
            thumb.recycle();
        }
    }

    /**
     * Hands text and image (either may be null) to the QQ app (QQ, QZONE) or the Weibo app.
     */
    private static void shareThroughApp(Context context, SharePlatform platform, String text, Bitmap image, ShareCallback callback) {
        // QQ and QZONE both go to the QQ package; only WEIBO goes to the Weibo one.
        boolean weibo = platform == SharePlatform.WEIBO;
        if (weibo ? !PlatformApp.isInstalled(context, PlatformApp.WEIBO) : !PlatformApp.isInstalled(context, PlatformApp.QQ)) {
            callback.onError(new AppNotInstalledException(weibo ? WEIBO_NAME : QQ_NAME));
            return;
        }
        try {
            Uri imageUri = null;
            if (image != null) {
                // insertImage returns the new content URI as text, or null when the picture could
                // not be stored.
                String stored = MediaStore.Images.Media.insertImage(context.getContentResolver(), image, null, null);
                if (stored == null) {
                    callback.onError(new IOException("The picture could not be stored for sharing"));
                    return;
                }
                imageUri = Uri.parse(stored);
            }
            if (weibo) {
                PlatformApp.share(context, PlatformApp.WEIBO, text, imageUri);
            } else {
                PlatformApp.share(context, PlatformApp.QQ, text, imageUri);
            }
            // Success means PlatformApp.share returned without throwing.
            callback.onSuccess();
        } catch (RuntimeException e) {
            callback.onError(e);
        }
    }

    /**
     * The non-empty parts, one a line.
     */
    private static String joinLines(String... parts) {
        // The non-empty parts are joined with '\n'; ("T", null, "u") gives "T\nu", and all-empty
        // parts give "".
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (builder.length() > 0) {
                    builder.append('\n');
                }
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
