/*
 * The mapping is static and keeps no state: a list of banners becomes display items, and one
 * banner becomes a Video. Both directions read the same pic and title, so the caption and picture
 * in the banner view match what the details screen shows.
 */
package com.cyralin.shenqi.project.video.presenter;

import com.cyralin.shenqi.common.bean.Banner;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.uicore.mutithemebanner.bean.BannerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the home banners into what the banner view shows, and a clicked banner into the video the
 * details screen opens.
 */
public class BannerUtils {

    /**
     * One BannerItem per banner, in the same order, so a click position of the banner view indexes
     * the banner list it was built from.
     */
    public static ArrayList<BannerItem> toBannerItems(List<Banner> banners) {
        ArrayList<BannerItem> items = new ArrayList<>();
        // An empty list gives an empty result. A null list makes the loop throw.
        for (Banner banner : banners) {
            items.add(new BannerItem(banner.getPic(), banner.getTitle()));
        }
        return items;
    }

    /**
     * The video a details banner points to: its link is the video to play, with the banner's title
     * and picture as title and cover.
     */
    public static Video toVideo(Banner banner) {
        Video video = new Video();
        video.setTitle(banner.getTitle());
        video.setCover(banner.getPic());
        // Only title, cover and URL are set, so every other Video field keeps its default.
        video.setVideoUrl(banner.getLink());
        return video;
    }
}
