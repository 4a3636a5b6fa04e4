package com.cyralin.shenqi.common.base.callback;

/**
 * 数据获取简单回调
 */
public interface ObjectCallback<TypeGeneric> {

    /**
     * 数据回调
     *
     * @param state     状态
     * @param type      回调参数
     * @param parameter 参数
     */
    void onObject(int state, TypeGeneric type, Object parameter);
}
