/*
 * Reads a whole picture file into memory and encodes it with the payment package's Base64 helper,
 * giving the String form that an upload request carries.
 */
package com.cyralin.shenqi.common.utils;

import com.cyralin.shenqi.common.utils.payment.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns picture files into the text the upload requests carry.
 */
public class ImageUtils {

    /**
     * The bytes of the file at path as one Base64 string (no line breaks), or "" when the path is
     * empty or the file cannot be read.
     */
    public static String encodeImage(String path) {
        if (path == null || path.length() == 0) {
            return "";
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads 8 KB at a time into an in-memory buffer, so the full file is held first as
            // bytes and then as encoded text.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            return Base64.encode(bytes.toByteArray());
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            // The stream is closed on every path: after returning the encoded text and after
            // returning "" from an IOException.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
