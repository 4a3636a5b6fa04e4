package com.cyralin.uicore;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.view.WindowManager;
import android.widget.Toast;

import net.jalvavan.easttv.framework.utils.ArrayUtils;

public class DialogUtil {

    private static final boolean enabled = true;
    /**
     * Single static slot: each show replaces the reference, so dismissProgress only closes the
     * most recently shown dialog.
     */
    private static ProgressDialog progressDialog;

    public static void showProgress(Context ctx) {
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setIcon(R.drawable.ic_ui_core_launcher);
        progressDialog.setTitle("Java02014Lib");
        progressDialog.setMessage("请等候，数据加载中……");
        // TYPE_SYSTEM_ALERT shows the dialog above other windows without an activity token; the
        // app needs the system alert window permission for this. From Android 8 on the system
        // refuses that type and takes TYPE_APPLICATION_OVERLAY instead.
        progressDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        progressDialog.show();
    }

    public static void showProgressNoTitle(Context ctx){
        progressDialog = new ProgressDialog(ctx);
        progressDialog.setIcon(null);
        progressDialog.setTitle(null);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("请等候，数据加载中……");
        progressDialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was shown or it is already hidden.
     */
    public static void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog only appears when no network is available; otherwise nothing happens.
     */
    public static void showNoNetworkDialog(final Context ctx) {
        if (!ArrayUtils.isNetworkAvailable(ctx)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
            builder.setIcon(R.drawable.ic_ui_core_launcher).setTitle("Java02014Lib").setMessage("当前无网络").
                    setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This action string opens the system settings screen.
                            Intent intent = new Intent("android.settings.SETTINGS");
                            ctx.startActivity(intent);
                        }
                    }).setNegativeButton("知道了", null).show();
        }
    }

    public static void showExitDialog(Context ctx) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setIcon(R.drawable.ic_ui_core_launcher).setTitle("Java02014Lib").setMessage("是否退出应用").
                setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Ends the process at once; no activity lifecycle callbacks run.
                        Process.killProcess(Process.myPid());
                    }
                }).setNegativeButton("取消", null).show();
    }

    public static void showMessage(Context ctx, String msg) {
        ToastUtil.showText(ctx, msg);
    }

    public static void showMessageWithIcon(Context ctx, Integer resourceId, CharSequence message) {
        ToastUtil.showWithIcon(ctx, resourceId, message);
    }

    public static void showMessageRes(Context ctx, int resId) {
        ToastUtil.showRes(ctx, resId);
    }

    public static void showToast(Context ctx, String msg) {
        // Calls Toast directly with LENGTH_LONG, unlike showMessage, which goes through ToastUtil.
        Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
    }

    public static void showServerError(Context ctx) {
        showMessage(ctx, ctx.getResources().getString(R.string.server_err));
    }

    /**
     * The toast only appears when offline.
     */
    public static void showNoNetworkMessage(Context ctx) {
        if (!ArrayUtils.isNetworkAvailable(ctx)) {
            showMessage(ctx, ctx.getResources().getString(R.string.no_network));
        }
    }

}
