/*
 * Builds share sheets and routes the user's choice to a ShareHelper. showBitmapShareDialog shares
 * one bitmap; shareVideo turns a video into ShareParams and shows a sheet whose rows share those
 * params or copy a link. The dialog and helper fields are replaced as new sheets and shares are
 * made, so dismissDialog only closes the most recently built dialog.
 */
package com.cyralin.shenqi.project.ui.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;

import com.cyralin.shenqi.R;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.common.utils.CommonUtils;

import net.jalvavan.easttv.framework.utils.ArrayUtils;
import net.jalvavan.easttv.thirdplatform.share.SharePlatform;

/**
 * 帮助类
 */

public class ShareUtils {


    private final Context context;
    private ShareDialog dialog;
    private ShareHelper helper;
    /**
     * Never changed in this class, so every dialog is built with false.
     */
    private boolean isFavorite = false;

    public ShareUtils(Context context) {
        this.context = context;
    }

    /**
     * 分享图片
     *
     * @param mainBitmap 分享图片
     */
    public void showBitmapShareDialog(final Bitmap mainBitmap) {
        // Each call builds a new dialog, and the listener captures mainBitmap, so every row shares
        // the bitmap given here.
        dialog = new ShareDialog(context, R.style.WeslyDialog, isFavorite);
        dialog.setShareListener(new ShareDialog.ShareDialogListener() {

            @Override
            public void onCancel() {
                dismissDialog();
            }

            @Override
            public void onWeixinFriends() {
                shareBitmapTo(SharePlatform.WX_TIMELINE, mainBitmap);
            }

            @Override
            public void onWeixin() {
                shareBitmapTo(SharePlatform.WX, mainBitmap);
            }

            @Override
            public void onQq() {
                shareBitmapTo(SharePlatform.QQ, mainBitmap);
            }

            @Override
            public void onQzone() {
                shareBitmapTo(SharePlatform.QZONE, mainBitmap);
            }

            @Override
            public void onSina() {
                shareBitmapTo(SharePlatform.WEIBO, mainBitmap);
            }

            @Override
            public void onCopy() {
                // nothing
            }
        });
        dialog.setCopyVisible(false);
        // Bottom gravity plus zero decor padding makes the dialog's full-width window sit flush
        // against the screen bottom.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.show();
    }

    /**
     * 视频分享调用此方法
     * @param content 分享内容，为空时使用视频标题
     */
    public void shareVideo(Video video, String content) {

        // A null video shows nothing.
        if (!ArrayUtils.isNull(video)) {
            String shareAppTitle = context.getResources().getString(R.string.app_name);
            String shareWebTitle = video.getTitle();
            String shareImageUrl = video.getCover();
            String shareUrl = video.getVideoUrl();
            // Both the title and the default text come from the video; the app name goes into
            // title and the video title into subTitle.
            String shareText = video.getTitle();//默认内容是标题

            //如果精彩内容不为空就赋值上去
            if (!ArrayUtils.isEmpty(content)) {
                //第一步替换特殊字符
                shareText = CommonUtils.replaceLineBreaks(content);
                //第二步如果替换完过长就截取前40个字
                if (shareText.length() > 40) {
                    // Cuts the text to its first 40 UTF-16 chars, for example a 55-char line after
                    // replaceLineBreaks keeps chars 0 to 39.
                    shareText = shareText.substring(0, 40);
                }
            }
            ShareParams shareParams = new ShareParams();
            shareParams.setFrom(0);
            shareParams.setImagePath(shareImageUrl);
            // The cover URL fills both imagePath and imageUrl; a non-empty cover makes
            // ShareHelper.share send a web page, and an empty one sends text only.
            shareParams.setImageUrl(shareImageUrl);
            shareParams.setSubTitle(shareWebTitle);
            shareParams.setText(shareText);
            shareParams.setTitle(shareAppTitle);
            shareParams.setUrl(shareUrl);

            showVideoShareDialog(shareParams, video);


        }
    }

    /**
     * 显示分享对话框并设置点击回调
     */
    private void showVideoShareDialog(final ShareParams shareParams, final Video video) {
        // Unlike the bitmap sheet, the copy row keeps its default visibility and performs
        // shareCopyLink.
        dialog = new ShareDialog(context, R.style.WeslyDialog, isFavorite);
        dialog.setShareListener(new ShareDialog.ShareDialogListener() {

            @Override
            public void onCancel() {
                dismissDialog();
            }

            @Override
            public void onWeixinFriends() {
                shareParamsTo(SharePlatform.WX_TIMELINE, shareParams);
            }

            @Override
            public void onWeixin() {
                shareParamsTo(SharePlatform.WX, shareParams);
            }

            @Override
            public void onQq() {
                shareParamsTo(SharePlatform.QQ, shareParams);
            }

            @Override
            public void onQzone() {
                shareParamsTo(SharePlatform.QZONE, shareParams);
            }

            @Override
            public void onSina() {
                shareParamsTo(SharePlatform.WEIBO, shareParams);
            }

            @Override
            public void onCopy() {
                shareCopyLink(shareParams);
            }
        });


        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
        dialog.show();
    }

    /**
     * 分享复制链接
     */
    private void shareCopyLink(ShareParams shareParams) {
        String appName = context.getResources().getString(R.string.app_name);
        // The app name, video title and link are joined with empty separators in that order.
        String copyContent = appName + "" + shareParams.getSubTitle() + "" + shareParams.getUrl();
        // copyToClipboard uses only the context and the text passed in, so reusing a helper built
        // with other params gives the same result.
        if (ArrayUtils.isNull(helper)) {
            helper = new ShareHelper(context, shareParams);
        }
        helper.copyToClipboard(copyContent);
        // Only copying closes the sheet here; the platform rows leave it open.
        dismissDialog();
    }

    /**
     * 分享到第三方. The helper is built with this share's params, so a later video or an earlier
     * picture share does not leave its own (or none) in it.
     */
    private void shareParamsTo(SharePlatform sharePlatform, ShareParams shareParams) {
        helper = new ShareHelper(context, shareParams);
        helper.share(sharePlatform);
    }

    /**
     * 关闭此dialog
     */
    private void dismissDialog() {
        if (!ArrayUtils.isNull(dialog)) {
            dialog.dismiss();
        }
    }

    /**
     * 分享图片
     */
    private void shareBitmapTo(SharePlatform sharePlatform, Bitmap mainBitmap) {
        // A helper left by an earlier video share is reused; shareBitmap reads only the platform
        // and bitmap, not the helper's params.
        if (ArrayUtils.isNull(helper)) {
            helper = new ShareHelper(context);
        }
        helper.shareBitmap(sharePlatform, mainBitmap);
    }

}
