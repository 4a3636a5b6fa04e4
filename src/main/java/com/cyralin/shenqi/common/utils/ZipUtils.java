/*
 * Extracts a zip archive entry by entry into a folder on the calling thread. unzip opens one
 * ZipInputStream, checks each entry's resolved path, creates folders and streams file bytes
 * through copy with one shared buffer. It notifies the listener only after the archive is closed.
 */
package com.cyralin.shenqi.common.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded zip file. It works on the calling thread, so callers run it off the main
 * thread.
 */
public class ZipUtils {

    /**
     * Told when every entry has been written.
     */
    public interface OnUnzipListener {

        /**
         * @param zipPath  absolute path of the zip file
         * @param destPath the folder the entries were written to
         */
        void onUnzipFinished(String zipPath, String destPath);
    }

    /**
     * Writes each entry of zipFile under destDirPath (created when missing; files already there
     * are overwritten), then tells listener. An entry whose name points outside destDirPath stops
     * the unpacking with an IOException, and so does any read or write error; the listener is then
     * not called.
     */
    public static void unzip(File zipFile, String destDirPath, OnUnzipListener listener) throws IOException {
        File destDir = new File(destDirPath);
        // An existing folder is reused; if mkdirs fails for a missing one, unzip stops before the
        // archive is opened.
        if (!destDir.isDirectory() && !destDir.mkdirs()) {
            throw new IOException("Cannot create " + destDir);
        }
        // The trailing separator keeps a sibling folder from passing the prefix test: with
        // destination /d/out, a target /d/outside/x matches "/d/out" but not "/d/out/".
        String destCanonical = destDir.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile));
        try {
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File target = new File(destDir, entry.getName());
                // getCanonicalPath resolves ".." parts, so an entry named ../x becomes /d/x, fails
                // the check and aborts; entries written before it stay on disk.
                if (!target.getCanonicalPath().startsWith(destCanonical)) {
                    throw new IOException("Entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // A file entry creates its own parent folders, because the archive does not
                    // have to list folder entries before the files inside them.
                    target.getParentFile().mkdirs();
                    // copy reads only to the end of the current entry, where ZipInputStream
                    // returns -1; closeEntry then moves on to the next entry.
                    copy(zis, target, buffer);
                }
                zis.closeEntry();
            }
        } finally {
            zis.close();
        }
        // Runs only after the stream is closed and every entry succeeded; the listener receives
        // the same destDirPath string that unzip was given.
        if (listener != null) {
            listener.onUnzipFinished(zipFile.getAbsolutePath(), destDirPath);
        }
    }

    private static void copy(InputStream in, File target, byte[] buffer) throws IOException {
        // Closing the buffered stream in finally flushes its last bytes and releases the file even
        // when a read fails; the input stream stays open for the next entry.
        OutputStream out = new BufferedOutputStream(new FileOutputStream(target));
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            out.close();
        }
    }
}
