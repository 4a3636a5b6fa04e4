/*
 * Sends share content to third-party platforms through ThirdPlatform and copies text to the
 * clipboard. share picks a text-only or web-page share depending on whether the params carry an
 * image URL. One ShareCallback instance receives every platform result, records it in the sharing
 * flag and reports it through DialogUtil.
 */
package com.cyralin.shenqi.project.ui.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.cyralin.uicore.DialogUtil;

import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.utils.ArrayUtils;
import net.jalvavan.easttv.thirdplatform.ThirdPlatform;
import net.jalvavan.easttv.thirdplatform.share.SharePlatform;
import net.jalvavan.easttv.thirdplatform.share.ShareCallback;

/**
 * 分享
 */

public class ShareHelper {

    private Context context;
    /**
     * Starts false, becomes true only after a success callback and false again on error or cancel,
     * so isSharing reports the last outcome.
     */
    private boolean sharing = false;
    private ShareParams shareParams;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public ShareHelper(Context context, ShareParams shareParams) {
        this.context = context;
        this.shareParams = shareParams;
    }

    /**
     * Needs the constructor that takes ShareParams; with the context-only constructor shareParams
     * is null and this line throws.
     */
    public void share(SharePlatform sharePlatform) {
        String imageUrl = shareParams.getImageUrl();
        if (ArrayUtils.isEmpty(imageUrl)) {
            shareTextOnly(sharePlatform);
        } else {
            shareWithImage(sharePlatform);
        }
    }

    private void shareTextOnly(SharePlatform sharePlatform) {
        // QQ and Qzone get no text-only share: only a message is shown and ThirdPlatform is not
        // called.
        if (SharePlatform.QQ == sharePlatform || SharePlatform.QZONE == sharePlatform) {
            DialogUtil.showMessage(context, "");
        } else {
            ThirdPlatform.shareText(context, sharePlatform, shareParams.getText(), callback);
        }

    }

    private void shareWithImage(SharePlatform sharePlatform) {
        // The subtitle goes in as the page title, next to text, link and image URL.
        ThirdPlatform.shareWebPage(context, sharePlatform, shareParams.getSubTitle(), shareParams.getText(), shareParams.getUrl(), shareParams.getImageUrl(), callback);
    }

    public void shareFull(SharePlatform sharePlatform) {
        // Always sends a web page, even when the image URL is empty.
        ThirdPlatform.shareWebPage(context, sharePlatform, shareParams.getSubTitle(), shareParams.getText(), shareParams.getUrl(), shareParams.getImageUrl(), callback);
    }

    public boolean isSharing() {
        return this.sharing;
    }

    public void copyToClipboard(String copyContent) {
        try {
            // ClipboardManager and ClipData are used only from API 11; older devices only get a
            // message.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("");
                ClipData clip = ClipData.newPlainText("", copyContent);
                clipboardManager.setPrimaryClip(clip);
                DialogUtil.showMessage(context, "");
            } else {
                DialogUtil.showMessage(context, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtil.showMessage(context, "");
        }
    }


    public void shareBitmap(SharePlatform platform, Bitmap bitmap) {
        if (!ArrayUtils.isNull(bitmap)) {
            // Sizes are integer-divided to whole megabytes, for example a 1080x1920 ARGB_8888
            // bitmap has 8294400 bytes, giving 8100 KB and then 7 MB.
            LogConfigBuilder.d("" + platform + "" + bitmap.getByteCount() / 1024 / 1024 + "" + bitmap.getWidth() + "" + bitmap.getHeight());
            ThirdPlatform.shareImage(context, platform, bitmap, callback);
        }

    }


    // 第三方分享后回调
    private ShareCallback callback = new ShareCallback() {
        @Override
        public void onSuccess() {
            // The same callback serves text, web-page and image shares, so this flag cannot tell
            // which kind succeeded.
            sharing = true;

            DialogUtil.showMessage(context, "");
        }

        @Override
        public void onError(Exception e) {
            sharing = false;

            DialogUtil.showMessage(context, "");
        }

        @Override
        public void onCancel() {
            sharing = false;

            DialogUtil.showMessage(context, "");
        }
    };
}
