/*
 * Wraps the app's video-related HTTP calls on top of the OkHttpInitializer request builder:
 * fetching a video list, searching videos, checking a video's state, loading carousel banners,
 * uploading image data and downloading a file. Each public method builds a request tagged with the
 * calling Activity and executes it asynchronously. In the JSON callbacks the server bean is turned
 * into app beans by ServerBeanConverter, and both the converted value and the raw bean are handed
 * to the caller's SimpleCallback; transport errors are forwarded unchanged to onFailure. The
 * form-parameter methods share one HttpParams field, so each clears it before filling it in.
 */
package com.cyralin.shenqi.project.video.api;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.base.manager.BaseManager;
import com.cyralin.shenqi.common.bean.Banner;
import com.cyralin.shenqi.common.bean.UploadPic;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.common.enumparams.LoadingProgressTypeEnum;
import com.cyralin.shenqi.common.net.ApiUrls;
import com.cyralin.shenqi.common.net.callback.ActivityJsonCallback;
import com.cyralin.shenqi.common.net.callback.JsonCallbackWithoutLoading;
import com.cyralin.shenqi.common.net.callback2.ProgressCallback;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerBanner;
import com.cyralin.shenqi.common.serverbean.ServerSearch;
import com.cyralin.shenqi.common.serverbean.ServerState;
import com.cyralin.shenqi.common.serverbean.ServerUpload;
import com.cyralin.shenqi.common.serverbean.ServerUploadPic;
import com.cyralin.shenqi.common.serverbean.ServerVideo;
import com.cyralin.shenqi.common.utils.AppInfo;
import com.cyralin.shenqi.common.utils.ServerBeanConverter;
import com.cyralin.shenqi.common.utils.UserPrefs;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import net.jalvavan.easttv.framework.config.StoragePaths;
import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;
import net.jalvavan.easttv.framework.net.okhttputils.callback.FileCallback;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;
import net.jalvavan.easttv.framework.net.okhttputils.request.BaseRequest;
import net.jalvavan.easttv.framework.utils.EmptyUtils;
import net.jalvavan.easttv.framework.utils.StringUtils;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VideoApi extends BaseManager {

    /**
     * Substituted for null or empty inputs so that those parameters and headers are still sent,
     * carrying an empty value instead of being null.
     */
    public static final String EMPTY="";

    /**
     * Obtained through BaseManager.obtain with this class as the key.
     */
    public static VideoApi getInstance() {
        return VideoApi.obtain(VideoApi.class);
    }

    /**
     * Shared by loadVideoList, loadBanners, loadVideoState and searchVideos; each of them clears
     * it first so values put by an earlier request do not carry over into the next one.
     */
    private HttpParams params=new HttpParams();

    /**
     * 获取视频列表
     */
    public void loadVideoList(Activity activity,String typecode, String startKey, String userId, final SimpleCallback<ServerVideo, ArrayList<Video>> requestDataListener){
        params.clear();
        params.put("typecode", (StringUtils.isEmpty(typecode))?EMPTY:typecode);
        params.put("startKey",(StringUtils.isEmpty(startKey))?EMPTY:startKey);
        params.put("userId", (StringUtils.isEmpty(userId))?EMPTY:userId);

        // POST with typecode, startKey and userId as form parameters, with the request tagged with
        // the calling Activity.
        OkHttpInitializer
                .post(ApiUrls.VIDEO_MODEL_URL)
                .tag(activity)
                .params(params)
                .execute(new ActivityJsonCallback<ServerVideo>(activity) {
                    @Override
                    public void onSuccess(ServerVideo serverData, Call call, Response response) {
                        // The ServerVideo response is flattened into Video items; the caller
                        // receives this list as the converted value and serverData as the raw one.
                        ArrayList<Video> videolist=ServerBeanConverter.toVideoList(serverData);
                        requestDataListener.onSuccess(videolist, serverData, response);
                    }
                    @Override
                    public void onError(String code, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                        requestDataListener.onFailure(code, msg, response, e);
                    }
                    @Override
                    public void onResponseData(String jsonData) {
                        // onResponseData receives the raw JSON text, which here is only written to
                        // the debug log.
                        LogConfigBuilder.d("shenqi---videoList--json---"+jsonData);
                    }
                }.setShowErrorToast(true));
    }


    /**
     * 上传图片至服务器
     */
    public void uploadPic(Activity activity, String url, String itemName, String iData, final SimpleCallback<ArrayList<ServerUploadPic>, ArrayList<UploadPic>> requestDataListener){
        // Device and app details are read from AppInfo and sent as request headers, each replaced
        // by EMPTY when missing; itemName goes in the memo header and the stored user id in
        // userId.
        AppInfo appInfo=AppInfo.getInstance();

        // The image data is sent as the whole request body in text form rather than as form
        // fields, which is why the shared params are not used here.
        RequestBody requestBody=RequestBody.create(MediaType.parse("raw"), iData);

        OkHttpInitializer
                .post(url)
                .tag(activity)
                .headers("softtype", (StringUtils.isEmpty(appInfo.getSoftType()))?EMPTY:appInfo.getSoftType())
                .headers("softname", (StringUtils.isEmpty(appInfo.getSoftName()))?EMPTY:appInfo.getSoftName())
                .headers("",(StringUtils.isEmpty(appInfo.getIme()))?EMPTY:appInfo.getIme())
                .headers("appqid", (StringUtils.isEmpty(appInfo.getAppQid()))?EMPTY:appInfo.getAppQid())
                .headers("apptypeid", (StringUtils.isEmpty(appInfo.getAppTypeId()))?EMPTY:appInfo.getAppTypeId())
                .headers("", (StringUtils.isEmpty(appInfo.getVersion()))?EMPTY:appInfo.getVersion())
                .headers("", (StringUtils.isEmpty(appInfo.getOs()))?EMPTY:appInfo.getOs())
                .headers("appver",(StringUtils.isEmpty(appInfo.getAppVersion()))?EMPTY:appInfo.getAppVersion())
                .headers("deviceid", (StringUtils.isEmpty(appInfo.getDeviceId()))?EMPTY:appInfo.getDeviceId())
                .headers("position", (StringUtils.isEmpty(appInfo.getPosition()))?EMPTY:appInfo.getPosition())
                .headers("iswifi", (StringUtils.isEmpty(appInfo.getIsWifi()))?EMPTY:appInfo.getIsWifi())
                .headers("memo", (StringUtils.isEmpty(itemName))?EMPTY:itemName)
                .headers("userId", (EmptyUtils.isEmpty(UserPrefs.getUserId()))?EMPTY:UserPrefs.getUserId())
                .upRequestBody(requestBody)
                .execute(new ActivityJsonCallback<ServerUpload>(activity, LoadingProgressTypeEnum.LOADING_NONE) {
                    @Override
                    public void onSuccess(ServerUpload serverData, Call call, Response response) {
                        // A request can succeed at HTTP level while the server reports failure in
                        // code; any code other than "0" goes to onFailure with the server's code
                        // and msg and a null exception.
                        if(!StringUtils.equals(serverData.code, "0")){
                            requestDataListener.onFailure(serverData.code, serverData.msg, response, null);
                        }else {
                            // When code is "0", the data list is converted to UploadPic items and
                            // passed on together with the raw ServerUploadPic list.
                            ArrayList<UploadPic> uploadPicList=ServerBeanConverter.toUploadPicList(serverData.data);
                            requestDataListener.onSuccess(uploadPicList, serverData.data, response);
                        }
                    }
                    @Override
                    public void onError(String code, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                        requestDataListener.onFailure(code, msg, response, e);
                    }

                    @Override
                    public void onResponseData(String jsonData) {
                        LogConfigBuilder.d("shenqi--uploadPic--json--"+jsonData);
                    }
                }.setShowErrorToast(true));
    }

    /**
     * 下载文件
     * @param url：文件下载路径
     * @param name：下载文件名
     */
    public void downloadFile(final Activity activity, String url, final String name, final ProgressCallback requestDataListener){
        // The download is also sent as POST; FileCallback writes the response body into
        // StoragePaths.FILE_DIR under the given name and then reports the resulting File.
        OkHttpInitializer
                .post(url)
                .tag(activity)
                .execute(new FileCallback(StoragePaths.FILE_DIR, name){
                    @Override
                    public void onRequest(BaseRequest request) {
                        // Relayed so the caller learns when the request is about to be sent,
                        // before any progress arrives.
                        requestDataListener.onRequestStart(request);
                    }

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // The File is passed as both the converted and the raw value, since there
                        // is no server bean to convert.
                        requestDataListener.onSuccess(file, file, response);
                    }

                    @Override
                    public void onProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // Progress is relayed unchanged from FileCallback: bytes received so far,
                        // total bytes, the progress value and the network speed.
                        requestDataListener.onProgressUpdate(currentSize, totalSize, progress, networkSpeed);
                    }

                    @Override
                    public void onError(String code, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                        requestDataListener.onFailure(code, msg, response, e);
                    }
                });

    }


    /**
     * 获取banner列表
     */
    public void loadBanners(Activity activity, final SimpleCallback<ArrayList<ServerBanner>,CopyOnWriteArrayList<Banner>> requestDataListener){
        // Cleared even though this GET attaches no params, which leaves the shared object empty
        // for the next request.
        params.clear();

        // GET on the carousel endpoint; the body is parsed directly into a list of ServerBanner.
        OkHttpInitializer
                .get(ApiUrls.CAROUSEL_URL)
                .tag(activity)
                .execute(new ActivityJsonCallback<ArrayList<ServerBanner>>(activity,LoadingProgressTypeEnum.LOADING_NONE) {
                    @Override
                    public void onSuccess(ArrayList<ServerBanner> serverData, Call call, Response response) {
                        // Converted into a CopyOnWriteArrayList, whose iterators work on a
                        // snapshot, so the caller can iterate the banners while the list is being
                        // modified.
                        CopyOnWriteArrayList<Banner> bannerList =ServerBeanConverter.toBannerList(serverData);
                        requestDataListener.onSuccess(bannerList, serverData, response);
                    }

                    @Override
                    public void onError(String code, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                        requestDataListener.onFailure(code, msg, response, e);
                        // Logged after forwarding; when e is null, string concatenation prints the
                        // word null.
                        LogConfigBuilder.d("shenqi--video--banner--e--"+e);
                    }
                    @Override
                    public void onResponseData(String jsonData) {
                        LogConfigBuilder.d("shenqi--video--banner--"+jsonData);
                    }
                });
    }

    /**
     * 查询视频状态
     */
    public void loadVideoState(Activity activity,String videoId,final SimpleCallback<ServerState, String> requestDataListener){
        // An empty videoId fails at once with all-null arguments and no request is sent, so
        // callers must cope with a null code and msg.
        if(EmptyUtils.isEmpty((CharSequence)videoId)){
            requestDataListener.onFailure(null, null, null, null);
        }else {
            params.clear();
            // The user id is put exactly as read from UserPrefs, without the EMPTY substitution
            // the other methods apply.
            params.put("userId", UserPrefs.getUserId());
            params.put("modelId", videoId);
            OkHttpInitializer
                    .get(ApiUrls.IS_OWN_MODEL_URL)
                    .tag(activity)
                    .params(params)
                    .execute(new JsonCallbackWithoutLoading<ServerState>() {
                        @Override
                        public void onSuccess(ServerState serverState, Call call, Response response) {
                            // A missing body or an empty code is reported as failure with all-null
                            // arguments, the same shape as the empty-videoId case.
                            if(EmptyUtils.isNull(serverState)||EmptyUtils.isEmpty((CharSequence)serverState.code)){
                                requestDataListener.onFailure(null, null, null,null);
                            }else {
                                // The state code string is the converted value, and the full
                                // ServerState goes along as the raw data.
                                requestDataListener.onSuccess(serverState.code, serverState, response);
                            }
                        }

                        @Override
                        public void onError(String code, String msg, Call call, Response response, Exception e) {
                            requestDataListener.onFailure(code, msg, response, e);
                        }
                    });
        }
    }

    /**
     * 搜索视频列表
     */
    public void searchVideos(Activity activity,int pgNum,String keyWords,String stkey,String lastCol,String splitWordsArr,final SimpleCallback<ServerSearch, ArrayList<Video>> requestDataListener){
        // Empty keywords fail without a request, using the same all-null onFailure call as
        // loadVideoState.
        if(EmptyUtils.isEmpty(keyWords)){
            requestDataListener.onFailure(null, null, null, null);
        }else {
            params.clear();

            // The page number is put as an int, while the remaining search fields fall back to
            // EMPTY.
            params.put("", pgNum);
            params.put("keywords",(StringUtils.isEmpty(keyWords))?EMPTY:keyWords);
            params.put("stkey", (StringUtils.isEmpty(stkey))?EMPTY:stkey);
            params.put("lastcol", (StringUtils.isEmpty(lastCol))?EMPTY:lastCol);
            params.put("splitwordsarr", (StringUtils.isEmpty(splitWordsArr))?EMPTY:splitWordsArr);

            OkHttpInitializer.post(ApiUrls.APP_SEARCH_URL)
                    .tag(activity)
                    .params(params)
                    .execute(new ActivityJsonCallback<ServerSearch>(activity,LoadingProgressTypeEnum.LOADING_NONE) {
                        @Override
                        public void onSuccess(ServerSearch serverData, Call call, Response response) {
                            // Search responses have their own shape, so toVideoListFromSearch is
                            // used instead of toVideoList; the result is the same Video type that
                            // loadVideoList returns.
                            ArrayList<Video> videolist=ServerBeanConverter.toVideoListFromSearch(serverData);
                            requestDataListener.onSuccess(videolist, serverData, response);
                        }
                        @Override
                        public void onError(String code, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                            requestDataListener.onFailure(code, msg, response, e);
                        }
                        @Override
                        public void onResponseData(String jsonData) {
                            LogConfigBuilder.d("shenqi---search--json---"+jsonData);
                        }
                    }.setShowErrorToast(true));
        }
    }

}
