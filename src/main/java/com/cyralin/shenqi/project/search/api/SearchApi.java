/*
 * Sends one page of a video search as a POST to the app search URL and reports the outcome through
 * a SimpleCallback. On success the listener gets the converted Video list together with the raw
 * ServerSearch; on error it gets the code, message, response and exception. Every call on an
 * instance refills the same HttpParams field. Callers that page through results must send back the
 * stkey, lastcol and splitwordsarr values from the previous ServerSearch.
 */
package com.cyralin.shenqi.project.search.api;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.common.base.manager.BaseManager;
import com.cyralin.shenqi.common.enumparams.LoadingProgressTypeEnum;
import com.cyralin.shenqi.common.net.ApiUrls;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.net.callback.ActivityJsonCallback;
import com.cyralin.shenqi.common.serverbean.ServerSearch;
import com.cyralin.shenqi.common.utils.ServerBeanConverter;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;
import net.jalvavan.easttv.framework.net.okhttputils.request.PostRequest;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;
import net.jalvavan.easttv.framework.utils.ArrayUtils;
import net.jalvavan.easttv.framework.utils.TextUtil;

import okhttp3.Call;
import okhttp3.Response;

public class SearchApi extends BaseManager {


    /**
     * Sent in place of any key that TextUtil.isEmpty reports empty, so all five form fields are
     * always present in the request.
     */
    public static final String EMPTY = "";
    /**
     * One instance is reused by every call on this object, which is why searchVideos clears it
     * before filling it.
     */
    private HttpParams params;

    public SearchApi() {
        params = new HttpParams();
    }

    public static SearchApi getInstance() {
        return obtain(SearchApi.class);
    }

    public void searchVideos(final Activity activity, int pageNum, final String searchWords, String stKey, final String lastCol, String splitWordsArr, final SimpleCallback<ServerSearch, ArrayList<Video>> requestDataListener) {
        // When ArrayUtils.isEmpty reports searchWords empty, nothing is sent and onFailure gets four
        // nulls, so callers must accept null arguments.
        if (ArrayUtils.isEmpty(searchWords)) {
            requestDataListener.onFailure(null, null, null, null);
            return;
        }
        // Without clear, keys from the previous search would stay in the request alongside the new
        // ones.
        params.clear();
        // The page number is sent unchanged. SearchResultView passes 1 on refresh and its stored
        // counter on load-more.
        params.put("pgnum", pageNum);
        params.put("keywords", TextUtil.isEmpty(searchWords) ? EMPTY : searchWords);
        params.put("stkey", TextUtil.isEmpty(stKey) ? EMPTY : stKey);
        params.put("lastcol", TextUtil.isEmpty(lastCol) ? EMPTY : lastCol);
        params.put("splitwordsarr", TextUtil.isEmpty(splitWordsArr) ? EMPTY : splitWordsArr);

        // The chained builder calls return the PostRequest itself.
        PostRequest request = OkHttpInitializer.post(ApiUrls.APP_SEARCH_URL).tag(activity).params(params);
        // LOADING_NONE means no progress indicator is shown. onResponseData below only logs the
        // raw body.
        request.execute(new ActivityJsonCallback<ServerSearch>(activity, LoadingProgressTypeEnum.LOADING_NONE) {
            @Override
            public void onResponseData(String jsonData) {
                LogConfigBuilder.d("shenqi---search--json---" + jsonData);
            }

            @Override
            public void onSuccess(ServerSearch serverData, Call call, Response response) {
                // The listener gets serverData as well as the list so the caller can read the next
                // paging keys from it.
                ArrayList<Video> videos = ServerBeanConverter.toVideoListFromSearch(serverData);
                requestDataListener.onResult(videos, serverData, response);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Call call, @Nullable Response response, @Nullable Exception e) {
                // Errors are passed through unchanged, and response or e may be null here.
                requestDataListener.onFailure(errorCode, errorMsg, response, e);
            }

        });
    }
}
