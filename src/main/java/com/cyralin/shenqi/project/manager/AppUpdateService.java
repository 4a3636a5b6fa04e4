/*
 * Runs the version check on the IntentService worker thread and announces an available update over
 * the app's EventBus. onHandleIntent first asks CommonUtils whether a check is due. If one is, it
 * calls AppUpdater.checkVersion. Only a result that is non-empty and reports isNeedUpdate saves
 * the check time and calls postUpdateEvent.
 */
package com.cyralin.shenqi.project.manager;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.base.EventHolder;
import com.cyralin.shenqi.common.bean.UpdateInfo;
import com.cyralin.shenqi.common.enumparams.EventEnum;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.serverbean.ServerUpdateInfo;
import com.cyralin.shenqi.common.utils.CommonUtils;
import com.cyralin.shenqi.common.utils.UserPrefs;
import com.cyralin.shenqi.project.ui.update.AppUpdater;

import net.jalvavan.easttv.framework.eventbus.EventBus;
import net.jalvavan.easttv.framework.utils.ArrayUtils;

import okhttp3.Response;

public class AppUpdateService extends IntentService {

    protected EventHolder eventHolder = EventHolder.getInstance();

    protected EventBus eventBus = EventBus.getDefault();

    public AppUpdateService() {
        super("AppUpdateService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // When no check is due, the intent is dropped with no network call.
        if (CommonUtils.isVersionCheckDue(this)) {
            AppUpdater.getInstance().checkVersion(this, new SimpleCallback<ServerUpdateInfo
                    , UpdateInfo>() {
                @Override
                public void onResult(UpdateInfo updateInfo, ServerUpdateInfo serverUpdateInfo,
                                     @Nullable Response response) {
                    if (ArrayUtils.isNotEmpty(updateInfo) && updateInfo.isNeedUpdate()) {
                        // The check time is recorded only when an update is found. A check that
                        // finds none, or that fails, leaves the saved time unchanged.
                        UserPrefs.saveCheckVersionTime(AppUpdateService.this);
                        postUpdateEvent(updateInfo);
                    }
                }
            });
        }
    }

    public void postUpdateEvent(UpdateInfo update) {
        if (!ArrayUtils.isEmpty(update)) {
            // eventHolder is the shared EventHolder instance, not a new object. Its type and tag
            // are overwritten before each post, so a subscriber sees whatever values were set
            // last.
            eventHolder.eventType = EventEnum.UPDATE_APP_VERSION;
            eventHolder.tag = update;
            eventBus.post(eventHolder);
        }
    }

    @Override
    public void onDestroy() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

}
