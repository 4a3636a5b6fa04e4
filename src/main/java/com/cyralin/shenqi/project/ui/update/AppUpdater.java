/*
 * Checks the server for a newer app version and downloads the install package, passing the network
 * library's callbacks on to the app's SimpleCallback and ProgressCallback. checkVersion sends a
 * GET request to the version URL, converts the server bean into an UpdateInfo and hands both to
 * the listener. downloadApk saves a file into the APK directory and forwards the request start,
 * the progress, the result and any error to its listener.
 */
package com.cyralin.shenqi.project.ui.update;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.base.manager.BaseManager;
import com.cyralin.shenqi.common.bean.UpdateInfo;
import com.cyralin.shenqi.common.net.ApiUrls;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.net.callback2.ProgressCallback;
import com.cyralin.shenqi.common.net.callback.JsonCallbackWithoutLoading;
import com.cyralin.shenqi.common.serverbean.ServerUpdateInfo;
import com.cyralin.shenqi.common.utils.ServerBeanConverter;

import java.io.File;

import net.jalvavan.easttv.framework.config.StoragePaths;
import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;
import net.jalvavan.easttv.framework.net.okhttputils.callback.FileCallback;
import net.jalvavan.easttv.framework.net.okhttputils.request.BaseRequest;
import net.jalvavan.easttv.framework.net.okhttputils.request.HttpRequest;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Description:应用检测更新及下载
 */
public class AppUpdater extends BaseManager {

	/**
	 * 单例
	 */
	public static AppUpdater getInstance() {
		// Returns the shared instance that obtain provides for this class.
		return obtain(AppUpdater.class);
	}

	public static final String EMPTY = "";
	private HttpParams httpParams = new HttpParams();

	// 检测版本更新
	public void checkVersion(final Context context, final SimpleCallback<ServerUpdateInfo, UpdateInfo> requestDataListener) {
		OkHttpInitializer.init();
		HttpRequest request = OkHttpInitializer.get(ApiUrls.VERSION_VERIFY_URL).tag(context);
		JsonCallbackWithoutLoading<ServerUpdateInfo> callback = new JsonCallbackWithoutLoading<ServerUpdateInfo>() {
			@Override
			public void onSuccess(ServerUpdateInfo serverInfo, Call call, Response response) {
				LogConfigBuilder.d("shenqi--homemodel----onSuccess-");
				UpdateInfo updateInfo = ServerBeanConverter.toUpdateInfo(serverInfo);
				requestDataListener.onResult(updateInfo, serverInfo, response);

			}

			@Override
			public void onError(String errorCode, String errorMsg, Call call, @Nullable Response response,
					@Nullable Exception e) {
				requestDataListener.onFailure(errorCode, errorMsg, response, e);
			}

			@Override
			public void onResponseData(String json) {
				// The raw JSON body is only logged here, and nothing in this method changes the
				// result.
				LogConfigBuilder.d("shenqi---checkVersion--json---" + json);
			}

		};
		request.execute(callback);
	}

	// 下载升级包
	public void downloadApk(final Activity activity, String url, String fileName, final ProgressCallback requestDataListener) {
		OkHttpInitializer.get(url)
						.tag(activity)
						.execute(new FileCallback(StoragePaths.APK_DIR, fileName) {
			@Override
			public void onRequest(BaseRequest request) {
				requestDataListener.onRequestStart(request);
			}

			@Override
			public void onSuccess(File file, Call call, Response response) {
				// The saved File is passed as both the parsed result and the server value, so
				// listeners can read it from either argument.
				requestDataListener.onResult(file, file, response);
			}

			@Override
			public void onProgress(long bytesRead, long contentLength, float progress, long networkSpeed) {
				// The progress values are passed on unchanged: bytes read, total content length,
				// the progress value and the network speed.
				requestDataListener.onProgressUpdate(bytesRead, contentLength, progress, networkSpeed);
			}

			@Override
			public void onError(String errorCode, String errorMsg, Call call, @Nullable Response response, @Nullable Exception e) {
				requestDataListener.onFailure(errorCode, errorMsg, response, e);
			}
		});
	}

}
