/*
 * Integer codes shared by the video player and its subclasses: where a player sits (screen types),
 * which stage of playback it is in (play states), the message that hides the controls, and two
 * timings in milliseconds. The standard player compares these values with ==, so each code within
 * a group must stay distinct.
 */
package com.cyralin.uicore.videoplayer;

/**
 * Screen types, play states, handler message codes and timings of the video player
 * ({@link JCVideoPlayer}). {@link VideoPlayerListenerManager} leaves the window screen types
 * (fullscreen and tiny) out of its current listener.
 */
public interface PlayerConstants {

    /** The player sits in a layout. */
    int SCREEN_LAYOUT_NORMAL = 0;
    /** The player sits in a list item. */
    int SCREEN_LAYOUT_LIST = 1;
    /** The player fills the activity, turned to landscape. */
    int SCREEN_WINDOW_FULLSCREEN = 2;
    /** The player floats small in the activity's bottom right corner. */
    int SCREEN_WINDOW_TINY = 3;

    /**
     * Play states, read through getState(). The standard player shows its thumbnail in NORMAL,
     * PREPARING, AUTO_COMPLETE and ERROR. It shows its spinner in PREPARING and
     * PLAYING_BUFFERING_START.
     */
    int STATE_NORMAL = 0;
    int STATE_PREPARING = 1;
    int STATE_PLAYING = 2;
    int STATE_PLAYING_BUFFERING_START = 3;
    int STATE_PAUSE = 5;
    int STATE_AUTO_COMPLETE = 6;
    int STATE_ERROR = 7;

    /** Hides the controls of the player in the message's obj. */
    int MSG_HIDE_CONTROLS = 100;

    /** Time between two progress updates while playing. */
    int PROGRESS_INTERVAL_MS = 300;
    /** Time the controls stay up while playing. */
    int CONTROLS_HIDE_DELAY_MS = 2500;
}
