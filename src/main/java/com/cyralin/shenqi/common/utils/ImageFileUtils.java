/*
 * Writes a Bitmap to a PNG file in the framework's picture folder, then triggers a media scan of
 * that folder, and returns the written File or null.
 */
package com.cyralin.shenqi.common.utils;

import android.content.Context;
import android.graphics.Bitmap;

import net.jalvavan.easttv.framework.utils.ArrayUtils;
import net.jalvavan.easttv.framework.utils.DeviceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Saves edited pictures where the gallery finds them.
 */
public class ImageFileUtils {

    /**
     * Writes bitmap as a PNG named fileName (without extension) into the framework's image folder
     * (ArrayUtils.buildPicPath), replacing a file of that name, and asks the media scanner to scan
     * the folder. Returns the file, or null when it could not be written.
     */
    public static File saveBitmap(Context context, Bitmap bitmap, String fileName) {
        File file = new File(ArrayUtils.buildPicPath(fileName));
        File dir = file.getParentFile();
        // The folder is created when it is missing; if mkdirs fails and the folder still does not
        // exist, nothing can be written, so null is returned before any stream opens.
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        OutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, which is how a picture with the same
            // name gets replaced.
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored; when compress returns false,
            // the finally block still closes the stream.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The scan runs only after the stream is closed, so the scanner sees the complete file.
        DeviceUtils.scanMediaFolder(context);
        return file;
    }
}
