package com.cyralin.shenqi.common.base.callback;

/**
 * 数据获取简单回调
 *
 * @param <ObjectType>  传递对象
 * @param <ContentType> 回调参数，返回的数据
 */
public interface IndexedDataCallback<ContentType, ObjectType> {

    /**
     * 数据回调
     *
     * @param requestCode  请求的请求码
     * @param contentIndex 数据的索引
     * @param content      回调的主要参数
     * @param object       传递对象，回调附加参数
     */
    void onIndexedResult(final int requestCode, int contentIndex, ContentType content, ObjectType object);
}
