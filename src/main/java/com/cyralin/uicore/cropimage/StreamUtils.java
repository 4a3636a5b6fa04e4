/*
 * Holds one static helper for closing streams in cleanup code, where a failed close must not
 * replace the real result. The private constructor keeps the class from being instantiated.
 */
package com.cyralin.uicore.cropimage;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers of the crop screen.
 */
public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Closes the stream, ignoring null and any IOException the close throws.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Nothing useful can be done when closing fails.
        }
    }
}
