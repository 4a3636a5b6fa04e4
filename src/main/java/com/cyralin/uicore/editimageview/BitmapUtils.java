/*
 * Loads an image file as a Bitmap small enough for the editor. decodeSampled first reads only the
 * file's dimensions, then gets a power-of-two sample size from sampleSize and decodes the pixels.
 * It then asks exifDegrees for the EXIF orientation and rotates the pixels to match. The class
 * keeps no state and has no instances.
 */
package com.cyralin.uicore.editimageview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;

import java.io.IOException;

/**
 * Bitmap loading of the image editor.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Decodes the image file at path, subsampled by the largest power of two that still leaves it
     * at least reqWidth x reqHeight, and turned upright as its EXIF orientation says. Returns null
     * for an empty path or a file that does not decode.
     */
    public static Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call fills only outWidth and outHeight and allocates
        // no pixels, so even a very large file is cheap to measure.
        BitmapFactory.decodeFile(path, options);
        // Non-positive sizes mean the file is missing or the decoder does not recognise it as an
        // image.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        // The same options object is reused, so the bounds flag must be cleared here or the second
        // decode would again return no pixels.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = exifDegrees(path);
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The filter flag smooths the rotated pixels. createBitmap may return the source bitmap
        // itself, which is why the recycle below is guarded.
        Bitmap turned = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The unrotated bitmap is recycled only when a new one was made, so the returned bitmap is
        // never recycled.
        if (turned != bitmap) {
            bitmap.recycle();
        }
        return turned;
    }

    private static int sampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sample = 1;
        // A non-positive request means no subsampling.
        if (reqWidth <= 0 || reqHeight <= 0) {
            return sample;
        }
        // Example: a 4000x3000 image requested at 1000x1000 first tries 2 (2000x1500, both large
        // enough), then 4 (1000x750, height too small), so it returns 2.
        while (width / (sample * 2) >= reqWidth && height / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }

    /**
     * Clockwise degrees that make the image upright; 0 when the file has no readable EXIF data.
     */
    private static int exifDegrees(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag defaults to normal, which falls to the 0 case below.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            // A file whose EXIF cannot be read, or any runtime failure while parsing it, is
            // treated as already upright.
            return 0;
        }
    }
}
