/*
 * List-screen presenter that fetches pages through HttpRequester and appends each parsed page to
 * the view. Subclasses supply the URL, params, Type, class and parseList. A successful page
 * advances pageIndex only when it is non-empty. A failure either ends the refresh or, if
 * shouldClearOnError is true, replays success with null data, which also ends it.
 */
package com.cyralin.shenqi.common.base.presenter;

import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.base.BaseDisplayPage;
import com.cyralin.shenqi.common.base.BaseListActivity;
import com.cyralin.shenqi.common.base.manager.HttpRequester;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.global.AppConstants;

import java.lang.reflect.Type;
import java.util.ArrayList;

import net.jalvavan.easttv.framework.net.okhttputils.model.HttpParams;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

import okhttp3.Response;

/**
 * 列表页面的 Presenter 基类,负责分页请求数据
 * <p/>
 * 请注意列表展示单位为BeanType
 */
abstract public class BaseListPresenter<ListActivityType extends BaseListActivity, ServerDataType, BeanType> extends BaseDisplayPage<ListActivityType> {

    /**
     * logCat tag
     */
    private static final String TAG = BaseListPresenter.class.getSimpleName();


    /**
     * 当前页数
     */
    public int pageIndex = getStartPage();

    /**
     * 每页数量
     */
    public int pageSize = AppConstants.PAGE_SIZE;

    /**
     * 请求数据(GET)
     *
     * @param isRefresh true 表示从起始页开始请求
     */
    public void refresh(boolean isRefresh) {
        // Example: with the start page at 1, refresh(true) sets pageIndex to 1, and a page of 20
        // items then raises it to 2. refresh(false) keeps 2, and an empty result leaves it at 2.
        pageIndex = isRefresh ? getStartPage() : pageIndex;
        HttpRequester.getInstance().get(getActivity(), getUrl(), getParams(), getType(), getClazz(), new SimpleCallback<ServerDataType, BeanType>() {
            @Override
            public void onSuccess(BeanType data, ServerDataType serverData, @Nullable Response response) {
                // serverData is null when onFailure replays with shouldClearOnError, so parseList
                // must accept null; an empty page arrives here too.
                ArrayList<BeanType> list = parseList(serverData);
                //有数据时页数+1
                if (!ArrayUtils.isEmpty(list)) {
                    pageIndex++;
                }
                // The list is passed even when it is empty, so addData must accept empty results.
                getView().addData(list);
                getView().onRefreshComplete();
            }

            @Override
            public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                if (shouldClearOnError()) {
                    // This replays success with null data so the view gets an empty result;
                    // the replay completes the refresh.
                    onSuccess(null, null, null);
                } else {
                    getView().onRefreshComplete();
                }
                // Runs after either branch, so error handling always follows the view update.
                onError(code, msg);
            }
        });
    }

    /**
     * 请求数据(POST)
     *
     * @param isRefresh true 表示从起始页开始请求
     */
    public void loadMore(boolean isRefresh) {
        // Same paging and error flow as refresh, but sent as a POST.
        pageIndex = isRefresh ? getStartPage() : pageIndex;
        HttpRequester.getInstance().post(getActivity(), getUrl(), getParams(), getType(), getClazz(), new SimpleCallback<ServerDataType, BeanType>() {

            @Override
            public void onSuccess(BeanType data, ServerDataType serverData, @Nullable Response response) {
                ArrayList<BeanType> list = parseList(serverData);
                //有数据时页数+1
                if (!ArrayUtils.isEmpty(list)) {
                    pageIndex++;
                }
                getView().addData(list);
                getView().onRefreshComplete();
            }

            @Override
            public void onFailure(String code, String msg, @Nullable Response response, @Nullable Exception e) {
                if (shouldClearOnError()) {
                    onSuccess(null, null, null);
                } else {
                    getView().onRefreshComplete();
                }
                onError(code, msg);
            }
        });


    }

    /**
     * 请求错误时,是否需要回调一个空数据给onSuccess
     *
     * @return
     */
    protected boolean shouldClearOnError() {
        // Default false: an error only ends the refresh and leaves the shown data as it is.
        return false;
    }

    /**
     * 请求错误处理
     */
    private void onError(String errorCode, String errMsg) {

    }

    /**
     * 重新加载
     */
    public void reload() {
        // Delegates to the view's onRefresh, which decides how the data is requested again.
        getView().onRefresh();
    }


    /**
     * 起始页码
     */
    public int getStartPage() {
        // Supplies both the initial value of pageIndex and the value a refresh resets it to.
        return 1;
    }


    protected abstract ArrayList<BeanType> parseList(ServerDataType data);

    protected abstract String getUrl();

    protected abstract HttpParams getParams();

    protected abstract Type getType();

    /**
     * Returned as a raw Class and passed where Class<ServerDataType> is expected, so the match
     * with the type parameter is unchecked.
     */
    protected abstract Class getClazz();

}
