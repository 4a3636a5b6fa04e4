/*
 * Wraps three network calls for the screenshot feature on the shared OkHttp helper, each tagged
 * with the calling activity. They are a video list lookup by image type, a raw-body image upload
 * with device details in headers, and a file download into the picture directory. Responses are
 * turned into app beans by ServerBeanConverter and handed to SimpleCallback or ProgressCallback
 * listeners. Errors are passed on unchanged. fetchVideoList reuses one HttpParams field across
 * calls.
 */
package com.cyralin.shenqi.project.screenshot.net;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.base.manager.BaseManager;
import com.cyralin.shenqi.common.bean.UploadPic;
import com.cyralin.shenqi.common.bean.Video;
import com.cyralin.shenqi.common.net.ApiUrls;
import com.cyralin.shenqi.common.net.callback.ActivityJsonCallback;
import com.cyralin.shenqi.common.net.callback2.ProgressCallback;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerCreateImgModel;
import com.cyralin.shenqi.common.serverbean.ServerVideo;
import com.cyralin.shenqi.common.utils.AppInfo;
import com.cyralin.shenqi.common.utils.ServerBeanConverter;
import com.cyralin.shenqi.common.utils.UserPrefs;

import java.io.File;
import java.util.ArrayList;

import net.jalvavan.easttv.framework.config.StoragePaths;
import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;
import net.jalvavan.easttv.framework.net.okhttputils.callback.FileCallback;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;
import net.jalvavan.easttv.framework.net.okhttputils.request.BaseRequest;
import net.jalvavan.easttv.framework.utils.ArrayUtils;
import net.jalvavan.easttv.framework.utils.TextHelper;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ScreenshotRepository extends BaseManager {
    /**
     * Sent for any parameter or header whose source text TextHelper reports as empty.
     */
    public static final String EMPTY = "";
    /**
     * Cleared at the start of each fetchVideoList, so parameters from an earlier request do not
     * carry into the next.
     */
    private HttpParams params = new HttpParams();

    /**
     * Gets the repository through BaseManager.obtain keyed by this class.
     */
    public static ScreenshotRepository getScreenshotRepository() {
        return obtain(ScreenshotRepository.class);
    }

    // 接口1  根据图片类型获取关联的视频列表
    public void fetchVideoList(Activity activity, String typecode, String startKey, String userId, final SimpleCallback<ServerVideo, ArrayList<Video>> requestDataListener) {
        params.clear();
        params.put("typecode", TextHelper.isEmpty(typecode) ? EMPTY : typecode);
        params.put("startKey", TextHelper.isEmpty(startKey) ? EMPTY : startKey);
        params.put("userId", TextHelper.isEmpty(userId) ? EMPTY : userId);

        OkHttpInitializer.post(ApiUrls.TYPE_IMAGE_URL)
                .tag(activity).params(params).execute(new ActivityJsonCallback<ServerVideo>(activity) {
            @Override
            public void onResponseData(String json) {
                LogConfigBuilder.d("shenqi---" + "ImgTypeList--json---" + json);
            }

            @Override
            public void onSuccess(ServerVideo serverData, Call call, Response response) {
                ArrayList<Video> videos = ServerBeanConverter.toImgTypeVideoList(serverData);
                requestDataListener.onSuccess(videos, serverData, response);
            }

            @Override
            public void onError(String errorCode, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                // The listener receives the error code, message, response and exception exactly as
                // given.
                requestDataListener.onFailure(errorCode, msg, response, e);
            }
        }.setForceTrans(true));
    }

    // 接口2  上传图片
    public void uploadImage(Activity activity, String itemName, String imageData, final SimpleCallback<ServerCreateImgModel, UploadPic> requestDataListener) {
        // imageData is sent as the whole request body. The item name travels in the memo header
        // and the user id in userId, and each AppInfo field becomes its own header.
        final AppInfo appInfo = AppInfo.getInstance();
        RequestBody requestBody = RequestBody.create(MediaType.parse("raw"), imageData);
        OkHttpInitializer.post(ApiUrls.IMAGE_CREATE_URL)
                .tag(activity)
                .headers("softtype", TextHelper.isEmpty(appInfo.getSoftType()) ? EMPTY : appInfo.getSoftType())
                .headers("softname", TextHelper.isEmpty(appInfo.getSoftName()) ? EMPTY : appInfo.getSoftName())
                .headers("", TextHelper.isEmpty(appInfo.getIme()) ? EMPTY : appInfo.getIme())
                .headers("appqid", TextHelper.isEmpty(appInfo.getAppQid()) ? EMPTY : appInfo.getAppQid())
                .headers("apptypeid", TextHelper.isEmpty(appInfo.getAppTypeId()) ? EMPTY : appInfo.getAppTypeId())
                .headers("", TextHelper.isEmpty(appInfo.getVersion()) ? EMPTY : appInfo.getVersion())
                .headers("", TextHelper.isEmpty(appInfo.getOs()) ? EMPTY : appInfo.getOs())
                .headers("appver", TextHelper.isEmpty(appInfo.getAppVersion()) ? EMPTY : appInfo.getAppVersion())
                .headers("deviceid", TextHelper.isEmpty(appInfo.getDeviceId()) ? EMPTY : appInfo.getDeviceId())
                .headers("position", TextHelper.isEmpty(appInfo.getPosition()) ? EMPTY : appInfo.getPosition())
                .headers("iswifi", TextHelper.isEmpty(appInfo.getIsWifi()) ? EMPTY : appInfo.getIsWifi())
                .headers("memo", TextHelper.isEmpty(itemName) ? EMPTY : itemName)
                .headers("userId", ArrayUtils.isEmpty(UserPrefs.getUserId()) ? EMPTY : UserPrefs.getUserId())
                .upRequestBody(requestBody).execute(new ActivityJsonCallback<ServerCreateImgModel>(activity) {
                    @Override
                    public void onResponseData(String json) {
                        LogConfigBuilder.d("shenqi--" + "createImgModel--json--" + json);
                    }

                    @Override
                    public void onSuccess(ServerCreateImgModel serverData, Call call, Response response) {
                        // Converts the server bean to UploadPic, then passes both on.
                        UploadPic uploadPic = ServerBeanConverter.toUploadPic(serverData);
                        requestDataListener.onSuccess(uploadPic, serverData, response);
                    }

                    @Override
                    public void onError(String errorCode, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                        requestDataListener.onFailure(errorCode, msg, response, e);
                    }
                }.setForceTrans(true));
    }

    // 下载图片
    public void downloadFile(Activity activity, String url, String name, final ProgressCallback requestDataListener) {

        // Downloads url into StoragePaths.PIC_DIR under the given name. Request start, progress
        // figures and the finished File are all forwarded to the listener.
        OkHttpInitializer.get(url)
                .tag(activity).execute(new FileCallback(StoragePaths.PIC_DIR, name) {
            @Override
            public void onRequest(BaseRequest request) {
                requestDataListener.onRequestStart(request);
            }

            @Override
            public void onProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                requestDataListener.onProgressUpdate(currentSize, totalSize, progress, networkSpeed);
            }

            @Override
            public void onSuccess(File file, Call call, Response response) {
                // No server bean exists here, so the File fills both the data and server-data
                // arguments.
                requestDataListener.onSuccess(file, file, response);
            }

            @Override
            public void onError(String errorCode, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                requestDataListener.onFailure(errorCode, msg, response, e);
            }
        });
    }


}
