/*
 * Holds one shared instance, reached through BaseManager.obtain, that makes two HTTP GET requests,
 * each tagged with the calling activity. loadBqxEmojiList fetches the emoji data, converts the
 * parsed ServerBqx into a BqxEmoji list, and hands both to the SimpleCallback. downloadFile saves
 * a URL's body under the given name in StoragePaths.FILE_DIR and forwards start, progress, success
 * and error to the ProgressCallback. Neither method checks its callback for null, and each result
 * is passed on as the network layer delivers it.
 */
package com.cyralin.shenqi.project.image.emoji;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.base.manager.BaseManager;
import com.cyralin.shenqi.common.bean.BqxEmoji;
import com.cyralin.shenqi.common.enumparams.LoadingProgressTypeEnum;
import com.cyralin.shenqi.common.net.ApiUrls;
import com.cyralin.shenqi.common.net.callback.ActivityJsonCallback;
import com.cyralin.shenqi.common.net.callback2.ProgressCallback;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerBqx;
import com.cyralin.shenqi.common.utils.ServerBeanConverter;

import java.io.File;
import java.util.ArrayList;

import net.jalvavan.easttv.framework.config.StoragePaths;
import net.jalvavan.easttv.framework.log.LogUtils;
import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;
import net.jalvavan.easttv.framework.net.okhttputils.callback.FileCallback;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;
import net.jalvavan.easttv.framework.net.okhttputils.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Singleton obtained through getInstance.
 */
public class BqxEmojiRepository extends BaseManager  {

    private HttpParams params = new HttpParams();
    public final static String EMPTY="";

    /**
     * Delegates to BaseManager.obtain with this class, so every caller shares the instance it
     * returns.
     */
    public static BqxEmojiRepository getInstance(){
        return BqxEmojiRepository.obtain(BqxEmojiRepository.class);
    }

    /**
     * 加载表情图TypeList数据.
     */
    public void loadBqxEmojiList(final Activity activity, final SimpleCallback<ServerBqx, ArrayList<BqxEmoji>> requestDataListener){
        OkHttpInitializer.get(ApiUrls.BQX_DATA_URL)
                .tag(activity)
                .execute(new ActivityJsonCallback<ServerBqx>(activity, LoadingProgressTypeEnum.LOADING_NONE) {
                    @Override
                    public void onSuccess(ServerBqx serverData, Call call, Response response) {
                         // The converted list is passed as the result, and the raw server object
                         // is passed alongside it with the response.
                         ArrayList<BqxEmoji> bqxEmojiArrayList = ServerBeanConverter.toBqxEmojiList(serverData);
                         requestDataListener.onSuccess(bqxEmojiArrayList, serverData, response);
                    }

                    @Override
                    public void onError(String errCode, String errMsg, Call call, @Nullable Response response, @Nullable Exception e) {
                        // Error code, message, response and exception are forwarded unchanged; the
                        // response and exception may be null.
                        requestDataListener.onFailure(errCode,errMsg, response, e);
                    }

                    @Override
                    public void onResponseData(String json) {
                        // Only logs the raw JSON.
                        LogUtils.d("shenqi---getBqxImgTypeList--json---" + json);
                    }
                });
    }

    /**
     * 下载文件.
     * @param downloadUrl 文件下载链接
     * @param fileName 保存文件名
     * @param requestDataListener 文件下载监听器
     */
    public void downloadFile(final Activity activity, String downloadUrl, String fileName, final ProgressCallback requestDataListener){
        // The URL is requested exactly as given, and the request is tagged with the activity in
        // the same way as the list load.
        OkHttpInitializer.get(downloadUrl)
                .tag(activity)
                .execute(new FileCallback(StoragePaths.FILE_DIR, fileName) {
                    @Override
                    public void onRequest(BaseRequest request) {
                        // Called before the download begins, so the caller can show its start
                        // state.
                        requestDataListener.onRequestStart(request);
                    }
                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // The saved file is passed both as the result and as the raw data.
                        requestDataListener.onSuccess(file,file, response);
                    }
                    @Override
                    public void onError(String errCode, String errMsg, Call call, @Nullable Response response, @Nullable Exception e) {
                        requestDataListener.onFailure(errCode,errMsg, response, e);
                    }
                    @Override
                    public void onProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        // Sizes, fraction and speed are passed on exactly as the file callback
                        // reports them, with no rescaling.
                        requestDataListener.onProgressUpdate(currentSize, totalSize, progress, networkSpeed);
                    }
                });
    }

}
