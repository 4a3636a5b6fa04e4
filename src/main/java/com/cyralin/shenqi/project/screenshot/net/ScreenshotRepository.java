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
import net.jalvavan.easttv.framework.net.okhttputils.request.GetRequest;
import net.jalvavan.easttv.framework.net.okhttputils.request.PostRequest;
import net.jalvavan.easttv.framework.utils.ArrayUtils;
import net.jalvavan.easttv.framework.utils.TextHelper;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ScreenshotRepository extends BaseManager {
    public static final String EMPTY = "";
    private HttpParams params = new HttpParams();

    public static ScreenshotRepository getScreenshotRepository() {
        return obtain(ScreenshotRepository.class);
    }

    // 接口1  根据图片类型获取关联的视频列表
    public void fetchVideoList(Activity activity, String typecode, String startKey, String userId, final SimpleCallback<ServerVideo, ArrayList<Video>> requestDataListener) {
        params.clear();
        params.put("typecode", TextHelper.isEmpty(typecode) ? EMPTY : typecode);
        params.put("startKey", TextHelper.isEmpty(startKey) ? EMPTY : startKey);
        params.put("userId", TextHelper.isEmpty(userId) ? EMPTY : userId);

        ((PostRequest) OkHttpInitializer.post(ApiUrls.TYPE_IMAGE_URL)
                .tag(activity)).params(params).execute(new ActivityJsonCallback<ServerVideo>(activity) {
            @Override
            public void onResponseData(String json) {
                LogConfigBuilder.d("shenqi---" + "ImgTypeList--json---" + json);
            }

            @Override
            public void onSuccess(ServerVideo serverData, Call call, Response response) {
                ArrayList<Video> videolist = ServerBeanConverter.toImgTypeVideoList(serverData);
                requestDataListener.onSuccess(videolist, serverData, response);
            }

            @Override
            public void onError(String errorCode, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                requestDataListener.onFailure(errorCode, msg, response, e);
            }
        }.setForceTrans(true));
    }

    // 接口2  上传图片
    public void uploadImage(Activity activity, String itemName, String iData, final SimpleCallback<ServerCreateImgModel, UploadPic> requestDataListener) {
        final AppInfo netParams = AppInfo.getInstance();
        RequestBody requestBody = RequestBody.create(MediaType.parse("raw"), iData);
        ((PostRequest) OkHttpInitializer.post(ApiUrls.IMAGE_CREATE_URL)
                .tag(activity))
                .headers("softtype", TextHelper.isEmpty(netParams.getSoftType()) ? EMPTY : netParams.getSoftType())
                .headers("softname", TextHelper.isEmpty(netParams.getSoftName()) ? EMPTY : netParams.getSoftName())
                .headers("", TextHelper.isEmpty(netParams.getIme()) ? EMPTY : netParams.getIme())
                .headers("appqid", TextHelper.isEmpty(netParams.getAppQid()) ? EMPTY : netParams.getAppQid())
                .headers("apptypeid", TextHelper.isEmpty(netParams.getAppTypeId()) ? EMPTY : netParams.getAppTypeId())
                .headers("", TextHelper.isEmpty(netParams.getVersion()) ? EMPTY : netParams.getVersion())
                .headers("", TextHelper.isEmpty(netParams.getOs()) ? EMPTY : netParams.getOs())
                .headers("appver", TextHelper.isEmpty(netParams.getAppVersion()) ? EMPTY : netParams.getAppVersion())
                .headers("deviceid", TextHelper.isEmpty(netParams.getDeviceId()) ? EMPTY : netParams.getDeviceId())
                .headers("position", TextHelper.isEmpty(netParams.getPosition()) ? EMPTY : netParams.getPosition())
                .headers("iswifi", TextHelper.isEmpty(netParams.getIsWifi()) ? EMPTY : netParams.getIsWifi())
                .headers("memo", TextHelper.isEmpty(itemName) ? EMPTY : itemName)
                .headers("userId", ArrayUtils.isEmpty(UserPrefs.getUserId()) ? EMPTY : UserPrefs.getUserId())
                .upRequestBody(requestBody).execute(new ActivityJsonCallback<ServerCreateImgModel>(activity) {
                    @Override
                    public void onResponseData(String json) {
                        LogConfigBuilder.d("shenqi--" + "createImgModel--json--" + json);
                    }

                    @Override
                    public void onSuccess(ServerCreateImgModel serverData, Call call, Response response) {
                        UploadPic uploadPicList = ServerBeanConverter.toUploadPic(serverData);
                        requestDataListener.onSuccess(uploadPicList, serverData, response);
                    }

                    @Override
                    public void onError(String errorCode, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                        requestDataListener.onFailure(errorCode, msg, response, e);
                    }
                }.setForceTrans(true));
    }

    // 下载图片
    public void downloadFile(Activity activity, String url, String name, final ProgressCallback requestDataListener) {

        ((GetRequest) OkHttpInitializer.get(url)
                .tag(activity)).execute(new FileCallback(StoragePaths.PIC_DIR, name) {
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
                requestDataListener.onSuccess(file, file, response);
            }

            @Override
            public void onError(String errorCode, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
                requestDataListener.onFailure(errorCode, msg, response, e);
            }
        });
    }


}
