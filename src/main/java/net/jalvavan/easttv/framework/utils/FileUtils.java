/*
 * Works with files through java.io, and gates the cache directory and text writes on
 * SystemUtils.isExternalStorageMounted. When storage is absent, getDiskCacheDir falls back to the
 * app's internal cache, while writeText gives up and returns false. deleteFile walks a directory
 * tree depth first through the private delete. No state is kept between calls.
 */
package net.jalvavan.easttv.framework.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * File checks, writing text to a file and the disk cache directory.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * The directory at dirPath when external storage is mounted; otherwise a directory of the
     * same name inside the app's internal cache. The directory is created if missing.
     */
    public static File getDiskCacheDir(Context context, String dirPath) {
        File dir;
        if (SystemUtils.isExternalStorageMounted()) {
            dir = new File(dirPath);
        } else {
            // Only the last name segment of dirPath is kept, so "/sdcard/app/cache" becomes a
            // folder named cache inside context.getCacheDir().
            dir = new File(context.getCacheDir(), new File(dirPath).getName());
        }
        if (!dir.exists()) {
            // mkdirs also creates any missing parents of the directory.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Writes text to dirPath/fileName, appending or replacing, when external storage is mounted.
     * The directory is created if missing. False when nothing could be written.
     */
    public static boolean writeText(String dirPath, String fileName, String text, boolean append) {
        if (!SystemUtils.isExternalStorageMounted()) {
            return false;
        }
        File dir = new File(dirPath);
        // When the directory is missing and mkdirs fails, there is nowhere to write, so the method
        // returns false before opening anything.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        FileWriter writer = null;
        try {
            // With append true the text goes after the existing content; with false the file is
            // truncated first. A missing file is created in either case.
            writer = new FileWriter(new File(dir, fileName), append);
            writer.write(text);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            // The finally block closes the writer on both the success and the failure path; an
            // error from close is swallowed and leaves the chosen result unchanged.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static boolean isFileExist(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }

    /**
     * Deletes a file, or a directory with everything in it. True when nothing is left at path.
     */
    public static boolean deleteFile(String path) {
        // A null or empty path names nothing, so there is nothing left at it and the result is
        // true.
        if (path == null || path.length() == 0) {
            return true;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        // File.delete cannot remove a non-empty directory, so its children are removed first.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // A child's own result is not checked; if a child stays, the parent's delete
                    // fails and false comes back from the top.
                    delete(child);
                }
            }
        }
        return file.delete();
    }
}
