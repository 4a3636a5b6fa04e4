/*
 * Fire-and-forget wrappers over StatApi. Each one fills in the stored user id from UserPrefs and
 * passes a callback whose onResult does nothing. Callers need only a Context and, for page
 * reports, a page id.
 */
package com.cyralin.shenqi.project.stat;

import android.content.Context;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.bean.StateAndMsg;
import com.cyralin.shenqi.common.net.callback2.SimpleCallback;
import com.cyralin.shenqi.common.utils.UserPrefs;

import okhttp3.Response;

public class StatReporter {
    public static void reportInstall(Context context) {
        // Only onResult is overridden, and its body is empty; failures go to whatever
        // SimpleCallback defines for onFailure.
        StatApi.getInstance().reportInstall(context, UserPrefs.getUserId(), new SimpleCallback<StateAndMsg, String>() {
            @Override
            public void onResult(String code, StateAndMsg state, @Nullable Response response) {
            }
        });
    }

    public static void reportOpen(Context context) {
        StatApi.getInstance().reportOpen(context, UserPrefs.getUserId(), new SimpleCallback<StateAndMsg, String>() {
            @Override
            public void onResult(String code, StateAndMsg state, @Nullable Response response) {

            }
        });
    }

    public static void reportPage(Context context, String pageId) {
        StatApi.getInstance()
                .reportPage(context, UserPrefs.getUserId(), pageId, new SimpleCallback<StateAndMsg, String>() {
                    @Override
                    public void onResult(String code, StateAndMsg state,
                            @Nullable Response response) {

                    }
                });
    }
}
