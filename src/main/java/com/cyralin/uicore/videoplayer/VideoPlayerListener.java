/*
 * Contract a player view implements so that controllers and VideoPlayerListenerManager can drive
 * playback, screen mode and control visibility, and query state, screen type and URL.
 */
package com.cyralin.uicore.videoplayer;

public interface VideoPlayerListener {
    void startPlayback();

    void setSpeed(float speed);

    void setVolume(int volume);

    void setProgress(int progress, int position);

    void pausePlayback();

    void setBufferProgress(int bufferProgress, int position);

    void releasePlayer();

    void enterFullscreen();

    void exitFullscreen();

    void enterTinyWindow();

    boolean isPlaying();

    int getState();

    int getScreenType();

    String getUrl();

    void resetPlayer();

    void hideControls();

    void showControls();
}
