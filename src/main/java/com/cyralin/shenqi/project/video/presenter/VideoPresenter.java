/*
 * Drives a video feed fragment: it fetches banners and one fixed category of videos, and pages the
 * videos as the fragment's multi-column list is pulled. As the list's pull listener, it maps
 * refresh to a first-page load and load-more to a load that continues from startKey. Both go
 * through loadVideos, which writes into the fragment's video list and calls refreshData. Banners
 * come from a single call whose result is passed straight to setBanners. The presenter is
 * registered on the event bus between onStart and onStop.
 */
package com.cyralin.shenqi.project.video.presenter;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.common.bean.Banner;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerBanner;
import com.cyralin.shenqi.common.serverbean.ServerVideo;
import com.cyralin.shenqi.project.video.api.VideoApi;
import com.cyralin.shenqi.project.video.ui.VideoDetailsActivity;
import com.cyralin.shenqi.project.video.ui.VideoFragment;
import com.cyralin.uicore.pulltorefresh.widget.XMultiColumnListView;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import net.jalvavan.easttv.framework.utils.ArrayUtils;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class VideoPresenter extends BaseDisplayPage<VideoFragment> implements XMultiColumnListView.OnPullListener {

    /**
     * Sent as the type code of every video request; nothing here changes it.
     */
    private String categoryId = "100000001";
    /**
     * Cursor for the next page. It is empty on the first load; a refresh asks for the first page
     * and sets it from its answer.
     */
    private String startKey = "";

    /**
     * The one target that openActivity can open.
     */
    public enum ActivityType {
        ACTIVITY_VIDEODETAILS
    }

    @Override
    public void onStart() {
        // Checked first, so a repeated onStart does not register twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onStop();
    }


    /**
     * Passes the banners to the fragment as they arrive. Only onSuccess is overridden here, so
     * nothing in this class reacts to a failed request.
     */
    public void loadBanners() {
        VideoApi
                .getInstance()
                .loadBanners(
                        getContext(),
                        new SimpleCallback<ArrayList<ServerBanner>, CopyOnWriteArrayList<Banner>>() {
                            @Override
                            public void onSuccess(
                                    CopyOnWriteArrayList<Banner> banners,
                                    ArrayList<ServerBanner> serverBanners,
                                    @Nullable Response response) {
                                getView().setBanners(banners);
                            }
                        });
    }

    /**
     * A fresh load asks for the first page and its answer replaces the list; otherwise the call
     * continues from startKey and adds the next page. The user id is always sent empty.
     */
    public void loadVideos(final boolean isFresh) {
        VideoApi
                .getInstance()
                .loadVideoList(
                        getContext(),
                        categoryId,
                        isFresh ? "" : startKey,
                        "",
                        new SimpleCallback<ServerVideo, ArrayList<Video>>() {
                            @Override
                            public void onSuccess(
                                    ArrayList<Video> videos,
                                    ServerVideo serverVideo,
                                    @Nullable Response response) {
                                // An answer is accepted only with a non-empty list and a code
                                // other than "-1"; otherwise the list and startKey are left as
                                // they were.
                                if (!ArrayUtils.isEmpty(videos)
                                        && !StringUtils.equals("-1", serverVideo.code)) {
                                    // startKey moves before the list changes. For example, an
                                    // answer with startkey "k2" makes the next onLoadMore send
                                    // "k2", while a missing startkey makes it ask for the first
                                    // page.
                                    startKey =
                                            StringUtils.isEmpty(serverVideo.startkey)
                                                    ? ""
                                                    : serverVideo.startkey;
                                    // The old items are cleared only when a fresh answer has data,
                                    // so an empty refresh keeps what is shown.
                                    if (isFresh) {
                                        getView().getVideos().clear();
                                    }
                                    getView().getVideos().addAll(videos);
                                    getView().refreshData();
                                }
                            }
                        });
    }

    @Override
    public void onLoadMore() {
        loadVideos(false);
    }

    @Override
    public void onRefresh() {
        loadVideos(true);
    }

    /**
     * video is passed on without the empty check that VideoListPresenter makes.
     */
    public void openActivity(ActivityType type, Video video) {
        Intent intent = new Intent();
        switch (type) {
            case ACTIVITY_VIDEODETAILS:
                // The video goes under "video_info", the extra key VideoListPresenter also uses.
                intent.setClass(getContext(), VideoDetailsActivity.class);
                intent.putExtra("video_info", video);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
