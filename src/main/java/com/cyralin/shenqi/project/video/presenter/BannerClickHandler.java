/*
 * Turns a tapped banner into an Intent and hands it back through BannerClickCallback instead of
 * starting anything itself. One lazily created shared instance serves all callers. Each
 * handleClick call builds a new Intent in the intent field, so a later call replaces the earlier
 * one. Of the type codes, only "1" is routed: it goes to VideoDetailsActivity, with the banner
 * converted by BannerUtils.toVideo.
 */
package com.cyralin.shenqi.project.video.presenter;

import android.content.Context;
import android.content.Intent;

import com.cyralin.shenqi.common.bean.Banner;
import com.cyralin.shenqi.project.video.ui.VideoDetailsActivity;

import net.jalvavan.easttv.framework.utils.ArrayUtils;

public class BannerClickHandler {

    /**
     * Type codes are compared with Banner.getType() as strings; the switch in handleClick matches
     * only TYPE_VIDEO_DETAILS.
     */
    private static final String TYPE_VIDEO_DETAILS = "1";
    private static final String TYPE_LIST_PAGE = "2";
    private static final String TYPE_OTHER = "3";

    private static BannerClickHandler instance;
    private Intent intent;

    /**
     * Creates the instance on the first call. The second null check, inside the lock, stops a
     * thread that waited on the lock from creating another one.
     */
    public static BannerClickHandler getInstance() {
        if (instance == null) {
            synchronized (BannerClickHandler.class) {
                if (null == instance) {
                    instance = new BannerClickHandler();
                }
            }
        }
        return instance;
    }

    /**
     * A non-Banner object, or any banner type other than "1", gets no callback at all. For type
     * "1" the intent handed over opens VideoDetailsActivity with the banner's video.
     */
    public void handleClick(Context ctx, Object obj, BannerClickCallback callback) {
        intent = new Intent();
        if (obj instanceof Banner) {
            Banner banner = (Banner) obj;
            if (ArrayUtils.isEmpty(banner)) {
                callback.onIntentReady(null, obj);
            }
            // The type is read even after the empty-banner callback above, because that branch
            // does not return.
            if (!ArrayUtils.isEmpty(banner.getType())) {
                switch (banner.getType()) {
                    case TYPE_VIDEO_DETAILS:
                        intent.setClass(ctx, VideoDetailsActivity.class);
                        intent.putExtra(VideoDetailsActivity.EXTRA_VIDEO_INFO, BannerUtils.toVideo(banner));
                        callback.onIntentReady(intent, obj);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * onIntentReady is the only one of these that handleClick calls.
     */
    public interface BannerClickCallback {
        void onIntentReady(Intent intent, Object obj);

        void onBannerSelected(Object obj);

        void onBannerError(String errMsg);
    }
}
