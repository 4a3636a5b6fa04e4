/*
 * Abstract manager base. getInstance asks BaseSingleton.obtain for the instance kept under
 * BaseManager's class.
 */
package com.cyralin.shenqi.common.base.manager;

/**
 * 管理类基类
 */
public abstract class BaseManager extends net.jalvavan.easttv.framework.Infrastructure.singleton.BaseSingleton {

    public static BaseManager getInstance() {
        return obtain(BaseManager.class);
    }


}
