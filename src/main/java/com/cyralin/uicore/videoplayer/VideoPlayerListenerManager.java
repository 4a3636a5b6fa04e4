/*
 * Keeps static, weakly held references to player listeners: one current normal-screen listener and
 * a stack whose head is the most recently pushed entry. Entries are pushed and popped at the head.
 * replaceListener swaps a non-head entry for a new listener with the same URL, and releaseAll pops
 * every entry and pauses it.
 */
package com.cyralin.uicore.videoplayer;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class VideoPlayerListenerManager {
    public static WeakReference<VideoPlayerListener> currentListener;
    public static LinkedList<WeakReference<VideoPlayerListener>> listenerStack = new LinkedList<WeakReference<VideoPlayerListener>>();

    public static void setCurrentListener(VideoPlayerListener listener) {
        // screen types 2 and 3 are not tracked
        if (listener.getScreenType() == PlayerConstants.SCREEN_WINDOW_TINY
                || listener.getScreenType() == PlayerConstants.SCREEN_WINDOW_FULLSCREEN) {
            return;
        }
        currentListener = new WeakReference<>(listener);
    }

    public static void pushListener(VideoPlayerListener listener) {
        listenerStack.push(new WeakReference<>(listener));
    }

    public static void replaceListener(VideoPlayerListener newListener) {
        if (newListener.getScreenType() == PlayerConstants.SCREEN_WINDOW_TINY
                || newListener.getScreenType() == PlayerConstants.SCREEN_WINDOW_FULLSCREEN) {
            return;
        }
        int location = -1;
        // Starts at index 1, so the head entry is never replaced. When several entries share the
        // URL, the last match (the deepest) wins, and cleared references are skipped.
        for (int i = 1; i < listenerStack.size(); i++) {
            VideoPlayerListener listener = listenerStack.get(i).get();
            if (listener != null
                    && newListener.getUrl().equals(listener.getUrl())) {
                location = i;
            }
        }
        // With no match the stack is left unchanged. Otherwise the new listener takes the removed
        // entry's position, and addLast covers the case where that entry was at the bottom.
        if (location != -1) {
            listenerStack.remove(location);
            if (listenerStack.size() <= location) {
                listenerStack.addLast(new WeakReference<>(newListener));
            } else {
                listenerStack.add(location, new WeakReference<>(newListener));
            }
        }
    }

    public static VideoPlayerListener popListener() {
        if (listenerStack.size() == 0) {
            return null;
        } else {
            // Returns null both when the stack is empty and when the popped entry's listener has
            // been garbage collected.
            return listenerStack.pop().get();
        }
    }

    public static VideoPlayerListener peekListener() {
        if (listenerStack.size() == 0) {
            return null;
        } else {
            return listenerStack.getFirst().get();
        }
    }

    public static void releaseAll() {
        VideoPlayerListener listener = popListener();
        while (null != listener) {
            listener.pausePlayback();
            listener = popListener();
        }
    }
}
