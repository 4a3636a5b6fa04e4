/*
 * Shows an update prompt on the home screen and, if the user confirms, downloads the new APK and
 * hands it to the system installer. showUpdateDialog builds an UpdateVersionDialog from the stored
 * UpdateInfo, and its confirm callback calls downloadApk. downloadApk asks AppUpdater to fetch
 * updateInfo's URL under the file name BiggerShow.apk, and a non-empty result goes to installApk.
 * Cancelling does nothing, while an empty download result or a download failure only shows a
 * message through DialogUtil. With an empty updateInfo, neither the dialog nor the download
 * starts.
 */
package com.cyralin.shenqi.project.manager;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;

import com.cyralin.shenqi.common.bean.UpdateInfo;
import com.cyralin.shenqi.common.net.callback2.ProgressCallback;
import com.cyralin.shenqi.common.utils.CommonUtils;
import com.cyralin.shenqi.common.utils.UpdateVersionDialog;
import com.cyralin.shenqi.project.ui.HomeActivity;
import com.cyralin.shenqi.project.ui.update.AppUpdater;
import com.cyralin.uicore.DialogUtil;

import java.io.File;

import net.jalvavan.easttv.framework.utils.ArrayUtils;

import okhttp3.Response;

/**
 * Holds the activity and update details it was built with, so they must stay valid while the
 * dialog and the download callback can still run.
 */
public class AppUpdateHelper {

    private HomeActivity activity;
    private UpdateInfo updateInfo;

    public AppUpdateHelper(HomeActivity activity, UpdateInfo updateInfo) {
        this.activity = activity;
        this.updateInfo = updateInfo;
    }

    public void showUpdateDialog() {
        if (!ArrayUtils.isEmpty(updateInfo)) {
            CommonUtils.getVersionCode(activity);
            UpdateVersionDialog dialog = new UpdateVersionDialog.Builder().setUpdateInfo(updateInfo)
                    .setListener(new UpdateVersionDialog.OnUpdateClickListener() {
                        @Override
                        public void onConfirm() {
                            downloadApk();
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).create(activity);
            dialog.show();
        }
    }

    private void downloadApk() {
        if (!ArrayUtils.isEmpty(updateInfo)) {
            DialogUtil.showMessage(activity, "");
            // The download finishes asynchronously. Its result arrives in the ProgressCallback as
            // a plain Object, which onResult checks for emptiness before installing.
            AppUpdater.getInstance().downloadApk(activity, updateInfo.getUrl(), "BiggerShow.apk"
                    , new ProgressCallback() {
                @Override
                public void onResult(Object apkFile, Object serverData, @Nullable Response response) {
                    if (ArrayUtils.isEmpty(apkFile)) {
                        DialogUtil.showMessage(activity, "");
                    } else {
                        installApk(apkFile);
                    }
                }

                @Override
                public void onFailure(String errCode, String msg, @Nullable Response response,
                                      @Nullable Exception exception) {
                    DialogUtil.showMessage(activity, "");
                }
            });
        }
    }

    private void installApk(Object apkFile) {
        if (!ArrayUtils.isEmpty(apkFile)) {
            // The callback's apkFile is cast to File here, so AppUpdater must deliver a File. Any
            // other type throws ClassCastException.
            File file = (File) apkFile;
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // The installer is started with NEW_TASK so that it opens in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            activity.startActivity(intent);
        }
    }

}
