/*
 * Shows the user's made-video history: loadHistory asks MineDataManager for it and copies the
 * result into the view's list, and openActivity opens a chosen video's details screen. A load-more
 * pull reloads the whole history, and a pull-to-refresh does nothing. Event-bus registration
 * follows onStart and onStop.
 */
package com.cyralin.shenqi.project.mine.presenter;

import android.content.Intent;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerVideo;
import com.cyralin.shenqi.project.mine.data.MineDataManager;
import com.cyralin.shenqi.project.mine.ui.MakeVideoHistoryActivity;
import com.cyralin.shenqi.project.video.ui.VideoDetailsActivity;
import com.cyralin.uicore.pulltorefresh.widget.OnRefreshListener;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.utils.ArrayUtils;

import okhttp3.Response;

public class MakeVideoHistoryPresenter extends BaseDisplayPage<MakeVideoHistoryActivity> implements OnRefreshListener {
    /**
     * Names the screens openActivity can open; the video details screen is the only one.
     */
    public enum ActivityType {
        ACTIVITY_VIDEODETAILS
    }

    @Override
    public void onStart() {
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

    public void loadHistory() {
        MineDataManager.getInstance().getUserModelHistory(getContext(), new SimpleCallback<ServerVideo, ArrayList<Video>>() {
            @Override
            public void onSuccess(ArrayList<Video> data, ServerVideo serverData, @Nullable Response response) {
                // An empty result keeps the list already shown rather than clearing it, and
                // failures below leave the list alone in the same way.
                if (!ArrayUtils.isEmpty(data)) {
                    // The server answers the whole history each time, so it replaces what is shown.
                    MakeVideoHistoryPresenter.this.getView().getVideos().clear();
                    MakeVideoHistoryPresenter.this.getView().getVideos().addAll(data);
                    MakeVideoHistoryPresenter.this.getView().refreshList();
                }
            }

            @Override
            public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
            }
        });
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // stopLoading is called right after the request is started, not from the callback, so the
        // loading indicator does not wait for the history result.
        loadHistory();
        getView().stopLoading();
    }

    /**
     * Each ActivityType maps to one target screen, and the Video is attached under the extra key
     * "video_info" for the details screen.
     */
    public void openActivity(ActivityType activityType, Video video) {
        Intent intent = new Intent();
        switch (activityType) {
            case ACTIVITY_VIDEODETAILS:
                intent.setClass(getContext(), VideoDetailsActivity.class);
                intent.putExtra("video_info", video);
                startActivity(intent);
                break;
        }
    }
}
