/*
 * Sends three usage reports as POST requests: install, app open and page view. Each body carries
 * the account id, and the page report also carries a page id. Each method refills the shared
 * params map and builds a body with RequestUtils. If no body results, it goes straight to the
 * listener's onFailure without sending anything; otherwise it posts to its ApiUrls address, tagged
 * with the Context. A response reaches the listener as onResult with the parsed code, or as
 * onFailure on error, and the raw JSON is logged. Instances come from BaseManager.obtain.
 */
package com.cyralin.shenqi.project.stat;

import android.content.Context;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.base.manager.BaseManager;
import com.cyralin.shenqi.common.bean.StateAndMsg;
import com.cyralin.shenqi.common.net.ApiUrls;
import com.cyralin.shenqi.common.net.callback.JsonCallbackWithoutLoading;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.utils.RequestUtils;
import com.cyralin.shenqi.global.AppConstants;

import java.util.HashMap;

import net.jalvavan.easttv.framework.log.LogConfigBuilder;
import net.jalvavan.easttv.framework.net.okhttputils.OkHttpInitializer;
import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;
import net.jalvavan.easttv.framework.net.okhttputils.request.PostRequest;
import net.jalvavan.easttv.framework.utils.ArrayUtils;
import net.jalvavan.easttv.framework.utils.TextUtil;

import okhttp3.Call;
import okhttp3.RequestBody;
import okhttp3.Response;

public class StatApi extends BaseManager {
    /**
     * When TextUtil.isEmpty reports an id empty, this literal text is sent in its place, so the
     * key still appears in the body with the value "null".
     */
    public static final String NULL_VALUE = "null";

    private HttpParams httpParams = new HttpParams();
    /**
     * All three reports reuse one map, and each clears it first, so a key such as pageId from an
     * earlier report is not sent with the next one.
     */
    private HashMap<String, String> params = new HashMap<>();

    public static StatApi getInstance() {
        return obtain(StatApi.class);
    }

    /**
     * 用户安装上报
     */
    public void reportInstall(Context context, String accid, final SimpleCallback<StateAndMsg, String> requestDataListener) {
        params.clear();
        params.put("accid", TextUtil.isEmpty(accid) ? NULL_VALUE : accid);

        RequestBody requestBody = RequestUtils.buildRequestBody(params, true);
        // Without a body, no request is made: the listener gets onFailure with all four arguments
        // null, and a null listener would throw here.
        if (ArrayUtils.isEmpty(requestBody)) {

            requestDataListener.onFailure(null, null, null, null);
            return;
        }
        PostRequest request = OkHttpInitializer.post(ApiUrls.USER_INSTALL_URL).tag(context).upRequestBody(requestBody);
        // Unlike reportOpen and reportPage, this request also carries this instance's httpParams
        // field in addition to the body.
        request.params(httpParams).execute(new JsonCallbackWithoutLoading<StateAndMsg>() {
            @Override
            public void onSuccess(StateAndMsg state, Call call, Response response) {
                // An empty parsed body still reaches onResult, with code "1" (ONE_INT + "").
                // Example: state == null gives onResult("1", null, response).
                String code = !ArrayUtils.isEmpty(state) ? state.code : AppConstants.ONE_INT + "";
                requestDataListener.onResult(code, state, response);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Call call, @Nullable Response response, @Nullable Exception e) {
                // Errors are forwarded unchanged, including a null response or a null exception.
                requestDataListener.onFailure(errorCode, errorMsg, response, e);
            }

            @Override
            public void onResponseData(String json) {
                // Raw response JSON is only logged.
                LogConfigBuilder.d("shenqi---userInstall--json---" + json);
            }
        });
    }

    /**
     * 打开使用上报
     */
    public void reportOpen(Context context, String accid, final SimpleCallback<StateAndMsg, String> requestDataListener) {
        params.clear();
        params.put("accid", TextUtil.isEmpty(accid) ? NULL_VALUE : accid);
        RequestBody requestBody = RequestUtils.buildRequestBody(params, true);
        if (ArrayUtils.isEmpty(requestBody)) {
            requestDataListener.onFailure(null, null, null, null);
            return;
        }
        PostRequest request = OkHttpInitializer.post(ApiUrls.OPEN_USE_URL).tag(context).upRequestBody(requestBody);
        // Only the body built from accid is sent here; no extra params object is attached.
        request.execute(new JsonCallbackWithoutLoading<StateAndMsg>() {
            @Override
            public void onSuccess(StateAndMsg state, Call call, Response response) {
                // Uses the same fallback as the install report: a null parsed body yields code
                // "1".
                String code = !ArrayUtils.isEmpty(state) ? state.code : AppConstants.ONE_INT + "";
                requestDataListener.onResult(code, state, response);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Call call, @Nullable Response response, @Nullable Exception e) {
                requestDataListener.onFailure(errorCode, errorMsg, response, e);
            }

            @Override
            public void onResponseData(String json) {
                LogConfigBuilder.d("shenqi---openUse--json---" + json);
            }
        });
    }


    /**
     * 特定页面上报
     */
    public void reportPage(Context context, String accid, String pageId, final SimpleCallback<StateAndMsg, String> requestDataListener) {
        params.clear();
        params.put("accid", TextUtil.isEmpty(accid) ? NULL_VALUE : accid);
        // pageId goes through the same empty check as accid, so a null pageId is sent as "null".
        params.put("pageId", TextUtil.isEmpty(pageId) ? NULL_VALUE : pageId);
        RequestBody requestBody = RequestUtils.buildRequestBody(params, true);
        if (ArrayUtils.isEmpty(requestBody)) {
            requestDataListener.onFailure(null, null, null, null);
            return;
        }
        PostRequest request = OkHttpInitializer.post(ApiUrls.SPECIAL_PAGE_URL).tag(context).upRequestBody(requestBody);
        request.execute(new JsonCallbackWithoutLoading<StateAndMsg>() {
            @Override
            public void onSuccess(StateAndMsg state, Call call, Response response) {
                String code = !ArrayUtils.isEmpty(state) ? state.code :
                        AppConstants.ONE_INT + "";
                // The listener receives the server's code, or "1" when nothing was parsed,
                // together with the parsed object and the response.
                requestDataListener.onResult(code, state, response);
            }

            @Override
            public void onError(String errorCode, String errorMsg, Call call,
                    @Nullable Response response, @Nullable Exception e) {
                requestDataListener.onFailure(errorCode, errorMsg, response, e);
            }

            @Override
            public void onResponseData(String json) {
                // Raw JSON is logged only; the listener never receives it.
                LogConfigBuilder.d("shenqi---specialPage--json---" + json);
            }
        });
    }

}
