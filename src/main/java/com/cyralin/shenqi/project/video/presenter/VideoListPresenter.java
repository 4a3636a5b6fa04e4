/*
 * Loads the videos for the Tag that VideoListActivity carries, choosing one of two paged server
 * calls by the tag's type. The search types "video_list_type_search" and
 * "video_list_type_details_tag" go through searchVideos, which pages by pageNum plus three cursor
 * strings from the last answer. The type "video_list_type_video" goes through loadVideos, which
 * pages by startKey. loadTagData makes the first load and reports the page, refreshByType serves
 * later refresh or load-more calls, and openActivity opens a tapped video. Results go into the
 * view's video list before refreshData, and an empty first search swaps the list for a
 * HotSearchView.
 */
package com.cyralin.shenqi.project.video.presenter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.common.bean.Tag;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerSearch;
import com.cyralin.shenqi.common.serverbean.ServerVideo;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.project.stat.StatReporter;
import com.cyralin.shenqi.project.video.api.VideoApi;
import com.cyralin.shenqi.project.video.ui.VideoDetailsActivity;
import com.cyralin.shenqi.project.video.ui.VideoListActivity;
import com.cyralin.uicore.DialogUtil;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.utils.ArrayUtils;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class VideoListPresenter extends BaseDisplayPage<VideoListActivity> {

    /**
     * The one target that openActivity can open.
     */
    public enum ActivityType {
        ACTIVITY_VIDEODETAILS
    }

    /**
     * Created in loadTagData before the first search, so that an empty refresh answer has a panel
     * to put in the empty container.
     */
    private HotSearchView hotSearchView;
    /**
     * Cursor for loadVideos. Empty means start from the first page; a refresh asks for the first
     * page and sets it from its answer.
     */
    private String startKey = "";

    /**
     * Search paging state: the page number and three cursors, which each non-empty search answer
     * replaces; resetPaging returns them to page 1 and empty strings.
     */
    private int pageNum = 1;
    private String searchKey = "";
    private String lastColumn = "";
    private String splitWords = "";

    private static final String EMPTY = "";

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
     * Does nothing without a tag. Otherwise it clears any view left in the empty container, starts
     * a first-page load chosen by the tag's type and reports the tag's page id. A tag with an
     * unknown type loads nothing but is still reported.
     */
    public void loadTagData() {
        Tag tag = getView().getVideoTag();
        if (ArrayUtils.isEmpty(tag)) return;
        hotSearchView = new HotSearchView(getActivity());
        if (getView().getEmptyContainer().getChildCount() > 0) {
            getView().getEmptyContainer().removeAllViews();
        }
        // The two search types take the same path, here and in refreshByType.
        if (StringUtils.equals("video_list_type_search", tag.getType())) {
            searchVideos(true);
        } else if (StringUtils.equals("video_list_type_details_tag", tag.getType())) {
            searchVideos(true);
        } else if (StringUtils.equals("video_list_type_video", tag.getType())) {
            loadVideos(true);
        }
        // Reported right after the request is sent, without waiting for its answer.
        recordTag(tag);
    }

    private void recordTag(Tag tag) {
        if (ArrayUtils.isEmpty(tag)) return;
        StatReporter.reportPage(getView(), tag.getPageId());
    }

    public void loadVideos(final boolean isFresh) {
        Tag tag = getView().getVideoTag();
        if (ArrayUtils.isEmpty(tag)) return;
        // Nothing loads without a type id, so typeCode below is always the type id.
        if (StringUtils.isEmpty(tag.getTypeId())) return;
        // A refresh asks for the first page; startKey itself moves only with a non-empty answer.
        String key = isFresh ? EMPTY : startKey;
        // A missing user id is sent as an empty string.
        String userId = StringUtils.isEmpty(UserPrefs.getUserId()) ? EMPTY : UserPrefs.getUserId();
        String typeCode = StringUtils.isEmpty(tag.getTypeId()) ? EMPTY : tag.getTypeId();
        VideoApi
                .getInstance()
                .loadVideoList(
                        getActivity(), typeCode, key, userId, new SimpleCallback<ServerVideo, ArrayList<Video>>() {
                            @Override
                            public void onSuccess(ArrayList<Video> videos, ServerVideo serverVideo, @Nullable Response response) {
                                // A missing list, a missing answer object or the code "-1" each
                                // count as the end of the data. A message is shown, and the list
                                // and startKey stay as they were.
                                if (ArrayUtils.isEmpty(videos)
                                        || ArrayUtils.isEmpty(serverVideo)
                                        || StringUtils.equals("-1", serverVideo.code)) {
                                    DialogUtil.showMessage(getActivity(), "没有更多内容");
                                } else {
                                    // The list is cleared only once a fresh answer has data, so an
                                    // empty refresh keeps the old items on screen.
                                    if (isFresh) {
                                        getView().getVideos().clear();
                                    }
                                    // For example, an answer with startkey "abc" makes the next
                                    // load-more send "abc". A missing startkey stores an empty
                                    // key, so the next load-more asks for the first page again.
                                    startKey =
                                            StringUtils.isEmpty(serverVideo.startkey)
                                                    ? EMPTY
                                                    : serverVideo.startkey;
                                    getView().getVideos().addAll(videos);
                                    getView().refreshData();
                                }
                            }

                            @Override
                            public void onFailure(
                                    String errCode,
                                    String errMessage,
                                    @Nullable Response response,
                                    @Nullable Exception e) {
                            }
                        }
                );
    }

    /**
     * Searches by the tag's title, and nothing is sent without a title. A refresh resets paging
     * first, so the request asks for page 1 with empty cursors.
     */
    public void searchVideos(final boolean isRefresh) {
        Tag tag = getView().getVideoTag();
        if (ArrayUtils.isEmpty(tag)) return;
        if (StringUtils.isEmpty(tag.getTitle())) return;
        if (isRefresh) {
            resetPaging();
        }
        VideoApi.getInstance()
                .searchVideos(getActivity(), pageNum, tag.getTitle(), searchKey, lastColumn, splitWords, new SimpleCallback<ServerSearch, ArrayList<Video>>() {
                            @Override
                            public void onSuccess(ArrayList<Video> videos, ServerSearch serverSearch, @Nullable Response response) {
                                // An empty answer on refresh shows the hot-search panel and hides
                                // the list. On load-more it only shows a message and keeps pageNum
                                // and the cursors, so the next load-more asks for the same page
                                // again.
                                if (ArrayUtils.isEmpty(videos)
                                        || ArrayUtils.isEmpty(serverSearch)) {
                                    if (isRefresh) {
                                        // An earlier empty refresh may have added the view already.
                                        getView().getEmptyContainer().removeAllViews();
                                        getView().getEmptyContainer().addView(hotSearchView.getView());
                                        getView().getVideoListView().setVisibility(View.GONE);
                                    } else {
                                        DialogUtil.showMessage(getActivity(), "没有更多内容");
                                    }
                                } else {
                                    // The list is cleared only when the refresh brought results,
                                    // so an empty refresh keeps whatever is in the list even
                                    // though the list view is hidden.
                                    if (isRefresh) {
                                        getView().getVideos().clear();
                                        // Results put the list back in place of the hot searches.
                                        getView().getEmptyContainer().removeAllViews();
                                        getView().getVideoListView().setVisibility(View.VISIBLE);
                                    }
                                    getView().getVideos().addAll(videos);
                                    getView().refreshData();
                                    // Paging advances only after a non-empty answer. For example,
                                    // after page 1 succeeds, pageNum becomes 2 and the next
                                    // load-more sends the cursors that page 1 returned.
                                    pageNum++;
                                    searchKey = serverSearch.stkey;
                                    lastColumn = serverSearch.lastcol;
                                    splitWords = serverSearch.splitwordsarr;
                                }
                            }

                            @Override
                            public void onFailure(String errCode, String errMessage, @Nullable Response response, @Nullable Exception e) {
                            }
                        }
                );
    }

    private void resetPaging() {
        pageNum = 1;
        searchKey = EMPTY;
        lastColumn = EMPTY;
        splitWords = EMPTY;
    }

    /**
     * Uses the same type dispatch as loadTagData but passes isRefresh through, so it can ask for
     * either the first or the next page. Unlike loadTagData, it neither clears the empty container
     * nor reports the page.
     */
    public void refreshByType(boolean isRefresh) {
        if (!ArrayUtils.isEmpty(getView().getVideoTag())) {
            Tag tag = getView().getVideoTag();
            switch (tag.getType()) {
                case "video_list_type_search":
                    searchVideos(isRefresh);
                    break;
                case "video_list_type_details_tag":
                    searchVideos(isRefresh);
                    break;
                case "video_list_type_video":
                    loadVideos(isRefresh);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Puts the video under "video_info"; an empty video opens nothing.
     */
    public void openActivity(ActivityType type, Video video) {
        Intent intent = new Intent();
        switch (type) {
            case ACTIVITY_VIDEODETAILS:
                if (ArrayUtils.isEmpty(video)) return;
                intent.setClass(getActivity(), VideoDetailsActivity.class);
                intent.putExtra("video_info", video);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
