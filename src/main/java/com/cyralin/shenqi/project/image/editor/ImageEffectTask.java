/*
 * Runs an image effect off the UI thread. doInBackground copies the input bitmap into a mutable
 * ARGB_8888 bitmap, and the subclass draws onto it through drawWithMatrix, using the inverse of
 * the presenter's sticker matrix. The finished bitmap reaches the subclass's applyResult on the UI
 * thread through onPostExecute and postResult. Cancellation passes through handleCancelled to the
 * default AsyncTask handling, so subclasses supply only the two abstract methods.
 */
package com.cyralin.shenqi.project.image.editor;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;

import com.cyralin.shenqi.project.image.ui.EditImageActivity;
import com.cyralin.uicore.editimageview.Matrix3;

import net.jalvavan.easttv.framework.utils.ArrayUtils;

/**
 * 文 件 描 述：ImageEffectTask
 * 功 能 描 述：实现自己的效果类
 */
public abstract class ImageEffectTask extends AsyncTask<Bitmap, Void, Bitmap> {
    private EditImageActivity editActivity;

    @Override
    protected Bitmap doInBackground(Bitmap... params) {
        return processBitmap(params);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCancelled(Bitmap bitmap) {
        handleCancelled(bitmap);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        postResult(result);
    }

    public ImageEffectTask(EditImageActivity editActivity) {
        super();
        this.editActivity = editActivity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (editActivity.isFinishing())
            return;
    }

    /**
     * Only params[0] is used. The copy is made mutable because a Canvas can only draw on a mutable
     * bitmap.
     */
    protected Bitmap processBitmap(Bitmap... params) {
        //matrix是当前做了的操作，bitmap就是当前bitmap
        Matrix matrix = editActivity.getPresenter().getStickerMatrix();
        // 不修改原始图，在其ARGB_8888副本上按逆矩阵绘制
        Bitmap bitmap = Bitmap.createBitmap(params[0]).copy(Bitmap.Config.ARGB_8888, true);
        // If either the matrix or the bitmap is reported empty, the copy is returned without
        // drawing.
        if (!ArrayUtils.isEmpty(matrix) && !ArrayUtils.isEmpty(bitmap)) {
            Canvas canvas = new Canvas(bitmap);
            float[] floatMatrix = new float[9];
            matrix.getValues(floatMatrix);
            Matrix3 imageMatrix = new Matrix3(floatMatrix);
            // Drawing through the inverse undoes the matrix: if the matrix scales by 2, the
            // inverse scales by 0.5, so a point at (100, 40) in the scaled space lands at (50, 20)
            // on the bitmap.
            final Matrix3 inverse = imageMatrix.inverseMatrix();
            Matrix inverseMatrix = new Matrix();
            inverseMatrix.setValues(inverse.getValues());
            drawWithMatrix(canvas, inverseMatrix);
        }
        return bitmap;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void handleCancelled(Bitmap result) {
        super.onCancelled(result);
    }

    /**
     * Runs the base AsyncTask handling first, then hands the result to the subclass on the UI
     * thread.
     */
    protected void postResult(Bitmap result) {
        super.onPostExecute(result);
        applyResult(result);
    }

    /**
     * 回调方法，操作完成后结果bitmap的回调，在UI线程里面执行
     */
    public abstract void applyResult(Bitmap result);

    /**
     * 操作过程在线程内完成，所以这里方法的内容不能操作UI
     */
    public abstract void drawWithMatrix(Canvas canvas, Matrix matrix);
}
