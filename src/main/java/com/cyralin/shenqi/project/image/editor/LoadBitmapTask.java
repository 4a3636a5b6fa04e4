/*
 * Decodes an image file on a background thread, sampled toward half the screen's width and height
 * through BitmapUtils.decodeSampled. The task uses raw AsyncTask types, so the string parameters
 * and the bitmap result are cast by hand between the callbacks.
 */
package com.cyralin.shenqi.project.image.editor;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.cyralin.shenqi.project.image.ui.EditImageActivity;
import com.cyralin.uicore.editimageview.BitmapUtils;

public class LoadBitmapTask extends AsyncTask {

    private EditImageActivity activity;

    @Override
    protected Object doInBackground(Object[] params) {
        return this.decodeScaled((String[])params);
    }

    @Override
    protected void onPostExecute(Object result) {
        this.postResult((Bitmap)result);
    }


    public LoadBitmapTask(EditImageActivity activity) {
        this.activity=activity;
    }

    protected Bitmap decodeScaled(String ...path) {
        DisplayMetrics displayMetrics=activity.getResources().getDisplayMetrics();
        // For example, a 1080×1920 screen gives a target of 540×960.
        int width=displayMetrics.widthPixels/2;
        int height=displayMetrics.heightPixels/2;
        // Only the first path is decoded, and any further ones are ignored.
        return BitmapUtils.decodeSampled(path[0],width,height);

    }

    protected void postResult(Bitmap result) {
        super.onPostExecute(result);
    }
}
