/*
 * Drives one static MediaPlayer from whichever player is on top of the listener stack.
 * prepareMedia creates it, PlayerEvents receives its callbacks and hands them to activePlayer(),
 * and a main-looper Handler runs progress ticks, completion and delayed control hiding. Every view
 * change goes through setState. A fullscreen or tiny window is a new instance of the same subclass
 * placed over the activity content. The picture moves by removing the TextureView from one player
 * and adding one to the other, whose new surface is then bound to the MediaPlayer.
 */
package com.cyralin.uicore.videoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyralin.uicore.R;
import com.cyralin.uicore.ToastUtil;

import java.util.Locale;

/**
 * A video player view that plays a URL (or a local path) with Android's MediaPlayer on a
 * TextureView. Its layout (given by the subclass) holds at least surface_container, start,
 * fullscreen, current, total, progress (a SeekBar) and layout_bottom.
 * <p>
 * One MediaPlayer is shared by all players: starting one releases any other. The players that
 * show the playback sit on {@link VideoPlayerListenerManager}'s stack: the player in the layout at
 * the bottom, a fullscreen or tiny window player made from it on top. The top player owns the
 * picture and gets the MediaPlayer's events. A fullscreen window fills android.R.id.content of the
 * activity, turns it to landscape and hides the status bar; its activity should declare
 * configChanges orientation|screenSize, or the turn recreates it.
 * <p>
 * Before playing a remote URL over mobile data the player asks once per process (strings
 * tips_not_wifi, tips_not_wifi_confirm, tips_not_wifi_cancel). An empty URL toasts no_url.
 */
public abstract class JCVideoPlayer extends FrameLayout implements VideoPlayerListener, PlayerMessageCodes,
        View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextureView.SurfaceTextureListener {

    private static final String TAG = "JCVideoPlayer";

    /** The shared player; all static state is only touched on the main thread. */
    private static MediaPlayer mediaPlayer;
    /**
     * False from creation until onPrepared. Calls that need a prepared player, such as seek,
     * pause, resume and speed, check it first.
     */
    private static boolean mediaPrepared;
    /**
     * The video's size from the last size event, read by FitTextureView. Zero until known, in
     * which case the view fills its space.
     */
    private static int videoWidth;
    private static int videoHeight;
    /**
     * Kept across playbacks and applied in onPrepared and on resume.
     */
    private static float playbackSpeed = 1f;
    /**
     * Set once the user agrees to mobile data. It is static and never cleared, so the question is
     * asked at most once while the process lives.
     */
    private static boolean mobileDataAllowed;
    /** The activity's requested orientation and fullscreen flag before a fullscreen window. */
    private static int savedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    /**
     * Lets leaving fullscreen clear FLAG_FULLSCREEN only if the activity did not already have it.
     */
    private static boolean savedFullscreenFlag;

    /**
     * Bound to the main looper. Completion is posted here instead of being handled inside the
     * MediaPlayer callback, so windows close and the player is released outside that callback.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PROGRESS:
                    onProgressTick();
                    return true;
                case MSG_COMPLETE:
                    onPlaybackComplete();
                    return true;
                case MSG_HIDE_CONTROLS:
                    // The message carries the player it was sent for, and removal is keyed by that
                    // object. The state check skips hiding once playback has paused or stopped.
                    JCVideoPlayer player = (JCVideoPlayer) msg.obj;
                    if (player.isPlayingState()) {
                        player.hideControls();
                    }
                    return true;
                default:
                    return false;
            }
        }
    });

    /** Starts, pauses or resumes playback. */
    public ImageView startButton;

    private final ViewGroup surfaceContainer;
    private final View bottomContainer;
    private final ImageView fullscreenButton;
    private final SeekBar seekBar;
    private final TextView currentTimeText;
    private final TextView totalTimeText;
    /**
     * Removed whenever this player gives up the picture, and replaced rather than reused on every
     * hand-over.
     */
    private FitTextureView textureView;
    /**
     * Made from the TextureView's texture; released and recreated whenever the texture changes.
     */
    private Surface surface;

    /**
     * Never null, because setUp turns null into an empty string; startPlayback and the start
     * button treat that as nothing to play.
     */
    private String url = "";
    private String title = "";
    private int screenType = SCREEN_LAYOUT_NORMAL;
    private int currentState = STATE_NORMAL;
    /**
     * True while the user drags the seek bar, so progress ticks don't move the thumb or the time
     * under the finger.
     */
    private boolean seeking;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getLayoutId runs here, before the subclass's own fields are initialised, so it can rely
        // on nothing set in the subclass.
        inflate(context, getLayoutId(), this);
        surfaceContainer = (ViewGroup) findViewById(R.id.surface_container);
        startButton = (ImageView) findViewById(R.id.start);
        fullscreenButton = (ImageView) findViewById(R.id.fullscreen);
        seekBar = (SeekBar) findViewById(R.id.progress);
        currentTimeText = (TextView) findViewById(R.id.current);
        totalTimeText = (TextView) findViewById(R.id.total);
        bottomContainer = findViewById(R.id.layout_bottom);
        // Progress is kept as a percentage of the duration.
        seekBar.setMax(100);
        startButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        surfaceContainer.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(this);
        // Both times show 00:00 until a duration is known.
        resetProgressViews();
    }

    /**
     * Sets what to play: a URL or a local path, the screen type (SCREEN_LAYOUT_NORMAL or
     * SCREEN_LAYOUT_LIST for a player in a layout) and the title. The player goes back to its
     * first state, releasing any playback of it; setting the URL it is already playing only
     * changes the title.
     */
    public void setUp(String url, int screen, String title) {
        String newUrl = url == null ? "" : url;
        this.title = title == null ? "" : title;
        // Same URL while this player shows the playback, such as a list row bound again to the
        // same video: playback keeps running and only the views are redrawn.
        if (newUrl.equals(this.url) && isInPlayback()) {
            refreshViews();
            return;
        }
        // Any other change stops the whole shared playback first, because this player may be on
        // the stack holding the MediaPlayer.
        if (isInPlayback()) {
            releaseAllVideos();
        }
        this.url = newUrl;
        this.screenType = screen;
        resetProgressViews();
        setState(STATE_NORMAL);
    }

    /**
     * Leaves a fullscreen window if one is up; returns whether it did, so that the back key has
     * been used.
     */
    public static boolean backPress() {
        VideoPlayerListener top = VideoPlayerListenerManager.peekListener();
        // Only a fullscreen window uses the back key; a tiny window stays open.
        if (top != null && top.getScreenType() == SCREEN_WINDOW_FULLSCREEN) {
            top.exitFullscreen();
            return true;
        }
        return false;
    }

    /**
     * Stops all playback: closes any window player, pauses and resets every player and releases
     * the MediaPlayer.
     */
    public static void releaseAllVideos() {
        VideoPlayerListener top = VideoPlayerListenerManager.peekListener();
        // Windows are closed from the top down, so each one gives the activity back its
        // orientation and status bar and is removed from the content view.
        while (top instanceof JCVideoPlayer && ((JCVideoPlayer) top).isWindow()) {
            ((JCVideoPlayer) top).closeWindow();
            top = VideoPlayerListenerManager.peekListener();
        }
        // Only after that are the stack cleared and the MediaPlayer released.
        VideoPlayerListenerManager.releaseAll();
        releaseMedia();
        // The current listener is read before it is cleared, so it can be reset after the media is
        // gone; resetPlayer leaves the MediaPlayer alone.
        VideoPlayerListener current = VideoPlayerListenerManager.currentListener == null
                ? null : VideoPlayerListenerManager.currentListener.get();
        VideoPlayerListenerManager.currentListener = null;
        if (current != null) {
            current.resetPlayer();
        }
    }

    // ---- VideoPlayerListener ----

    /**
     * Resumes a paused playback of this player, or else prepares its URL and plays it.
     */
    @Override
    public void startPlayback() {
        // Resume needs a prepared player owned by this view. A paused player that is not on top
        // falls through and prepares afresh.
        if (currentState == STATE_PAUSE && mediaPlayer != null && mediaPrepared && activePlayer() == this) {
            try {
                mediaPlayer.start();
            } catch (IllegalStateException e) {
                Log.w(TAG, "cannot resume", e);
                return;
            }
            // Speed is applied after start, because applySpeed changes only a running player.
            applySpeed();
            setState(STATE_PLAYING);
            startProgressTimer();
            return;
        }
        // Already preparing or playing, or nothing to play: nothing happens, so repeated taps
        // don't create a second MediaPlayer.
        if (currentState == STATE_PREPARING || isPlayingState() || TextUtils.isEmpty(url)) {
            return;
        }
        prepareMedia();
    }

    /**
     * Sets the playback speed (1 is normal); it holds for later playbacks too. Values of 0 and
     * below are ignored.
     */
    @Override
    public void setSpeed(float speed) {
        if (speed <= 0) {
            return;
        }
        // Stored even without a player, so it takes effect at the next onPrepared.
        playbackSpeed = speed;
        applySpeed();
    }

    /**
     * Sets the media volume of the device, as a percentage (0 to 100) of its largest value.
     */
    @Override
    public void setVolume(int volume) {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audio == null) {
            return;
        }
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The percentage is clamped to 0..100 and scaled to the stream's steps; 50 with a 15-step
        // maximum gives round(7.5) = 8.
        int index = Math.round(Math.max(0, Math.min(100, volume)) * max / 100f);
        // setStreamVolume can throw SecurityException; the exception is logged and the volume
        // stays as it was.
        try {
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        } catch (SecurityException e) {
            Log.w(TAG, "cannot set volume", e);
        }
    }

    /**
     * Shows progress (percent of the duration) on the seek bar, unless the user is dragging it,
     * and position (in ms) as the current time.
     */
    @Override
    public void setProgress(int progress, int position) {
        // A negative value means unknown and leaves that view unchanged.
        if (!seeking && progress >= 0) {
            seekBar.setProgress(progress);
        }
        if (!seeking && position >= 0) {
            currentTimeText.setText(formatTime(position));
        }
    }

    @Override
    public void pausePlayback() {
        // Only the owning player pauses the MediaPlayer, but any player in a playing state still
        // switches its views to pause.
        if (activePlayer() == this && mediaPlayer != null && mediaPrepared) {
            try {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
            } catch (IllegalStateException e) {
                Log.w(TAG, "cannot pause", e);
            }
        }
        if (isPlayingState()) {
            setState(STATE_PAUSE);
        }
    }

    /**
     * Shows bufferProgress (percent) as the seek bar's second progress and position (in ms)
     * as the current time.
     */
    @Override
    public void setBufferProgress(int bufferProgress, int position) {
        // The buffer bar keeps updating during a drag; only the time text gives way to it.
        if (bufferProgress >= 0) {
            seekBar.setSecondaryProgress(bufferProgress);
        }
        if (!seeking && position >= 0) {
            currentTimeText.setText(formatTime(position));
        }
    }

    /**
     * Stops all playback if this player shows it; otherwise puts this player back to its first
     * state.
     */
    @Override
    public void releasePlayer() {
        if (isInPlayback()) {
            releaseAllVideos();
        } else {
            resetPlayer();
        }
    }

    @Override
    public void enterFullscreen() {
        startWindow(SCREEN_WINDOW_FULLSCREEN);
    }

    /**
     * Closes the window player on top (fullscreen or tiny) and hands the playback back to the
     * player below it.
     */
    @Override
    public void exitFullscreen() {
        VideoPlayerListener top = VideoPlayerListenerManager.peekListener();
        // Called on a player in the layout, it passes the call to the window on top, if there is
        // one.
        if (!isWindow()) {
            if (top instanceof JCVideoPlayer && ((JCVideoPlayer) top).isWindow()) {
                top.exitFullscreen();
            }
            return;
        }
        // The window's state carries over to the player below, so a paused fullscreen stays paused
        // in the layout.
        int state = currentState;
        closeWindow();
        VideoPlayerListener below = VideoPlayerListenerManager.peekListener();
        if (below instanceof JCVideoPlayer) {
            JCVideoPlayer source = (JCVideoPlayer) below;
            // The player below gets a new TextureView only while there is a MediaPlayer; its
            // surface callback then takes the picture back.
            if (mediaPlayer != null) {
                source.addTextureView();
            }
            source.setState(state);
            source.syncProgress();
        } else if (below == null && top == this) {
            releaseMedia();
        }
    }

    /**
     * Opens a small window player in the activity's bottom right corner that carries on the
     * playback.
     */
    @Override
    public void enterTinyWindow() {
        startWindow(SCREEN_WINDOW_TINY);
    }

    @Override
    public boolean isPlaying() {
        return isPlayingState() && mediaPlayer != null;
    }

    @Override
    public int getState() {
        return currentState;
    }

    @Override
    public int getScreenType() {
        return screenType;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * Puts the player back to its first state (the MediaPlayer is left alone).
     */
    @Override
    public void resetPlayer() {
        HANDLER.removeMessages(MSG_HIDE_CONTROLS, this);
        // Removing the TextureView lets its surface be released through onSurfaceTextureDestroyed.
        removeTextureView();
        resetProgressViews();
        setState(STATE_NORMAL);
    }

    @Override
    public void hideControls() {
        HANDLER.removeMessages(MSG_HIDE_CONTROLS, this);
        bottomContainer.setVisibility(INVISIBLE);
        // The start button stays visible when paused or stopped so playback can always be resumed;
        // it hides only while preparing or playing.
        boolean busy = currentState == STATE_PREPARING || isPlayingState();
        startButton.setVisibility(busy ? INVISIBLE : VISIBLE);
    }

    /**
     * Shows the bottom bar and the start button; while playing they go away again after
     * CONTROLS_HIDE_DELAY_MS.
     */
    @Override
    public void showControls() {
        bottomContainer.setVisibility(VISIBLE);
        // No start button while preparing.
        startButton.setVisibility(currentState == STATE_PREPARING ? INVISIBLE : VISIBLE);
        HANDLER.removeMessages(MSG_HIDE_CONTROLS, this);
        if (isPlayingState()) {
            // Messages are keyed by this player as obj, so one player's timer never cancels
            // another's.
            HANDLER.sendMessageDelayed(HANDLER.obtainMessage(MSG_HIDE_CONTROLS, this), CONTROLS_HIDE_DELAY_MS);
        }
    }

    // ---- subclass hooks ----

    /**
     * Layout inflated into the player; called from the constructor.
     */
    protected abstract int getLayoutId();

    /**
     * Called after every state change, once the player's own views are updated.
     */
    protected void onStateChanged(int state) {
    }

    /**
     * Called on a window player just made from source, before it is shown.
     */
    protected void onWindowCreated(JCVideoPlayer source) {
    }

    protected String getTitle() {
        return title;
    }

    /**
     * Updates the views to the current state and screen type; subclasses call it at the end of
     * their constructor.
     */
    protected final void refreshViews() {
        setState(currentState);
    }

    // ---- views and events ----

    @Override
    public void onClick(View v) {
        if (v == startButton) {
            onStartClicked();
        } else if (v == fullscreenButton) {
            // In fullscreen the same button shrinks: backPress closes the window on top.
            if (screenType == SCREEN_WINDOW_FULLSCREEN) {
                backPress();
            } else {
                enterFullscreen();
            }
        } else if (v == surfaceContainer) {
            // Tapping the picture toggles the controls only when the video is paused or playing.
            if (currentState == STATE_PAUSE || isPlayingState()) {
                if (bottomContainer.getVisibility() == VISIBLE) {
                    hideControls();
                } else {
                    showControls();
                }
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        if (fromUser && mediaPlayer != null && mediaPrepared && activePlayer() == this) {
            int duration = duration();
            if (duration > 0) {
                // Previews the time under the thumb; 25% of a 200000 ms video shows 00:50. The
                // long cast keeps progress times duration from overflowing int for long videos.
                currentTimeText.setText(formatTime((int) ((long) progress * duration / 100)));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        seeking = true;
        // No auto hide while dragging; onStopTrackingTouch sets it up again through showControls.
        HANDLER.removeMessages(MSG_HIDE_CONTROLS, this);
        ViewParent parent = getParent();
        if (parent != null) {
            // Keeps scrolling parents, such as a list, from taking over the drag.
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        seeking = false;
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
        if (mediaPlayer != null && mediaPrepared && activePlayer() == this) {
            int duration = duration();
            if (duration > 0) {
                try {
                    // Seeks to the same percentage of the duration; 60 of 300000 ms is 180000 ms.
                    mediaPlayer.seekTo((int) ((long) bar.getProgress() * duration / 100));
                } catch (IllegalStateException e) {
                    Log.w(TAG, "cannot seek", e);
                }
            }
        }
        if (isPlayingState()) {
            showControls();
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A surface left over from an earlier texture is released first.
        if (surface != null) {
            surface.release();
        }
        surface = new Surface(texture);
        // Only the owner binds its surface. This step moves the picture after a hand-over, because
        // the new TextureView's texture arrives here.
        if (activePlayer() == this && mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(surface);
            } catch (IllegalStateException e) {
                Log.w(TAG, "cannot set surface", e);
            }
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The MediaPlayer is unbound before the surface is released, so it never draws into a
        // released surface.
        if (activePlayer() == this && mediaPlayer != null) {
            try {
                mediaPlayer.setSurface(null);
            } catch (IllegalStateException e) {
                Log.w(TAG, "cannot clear surface", e);
            }
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops this player's pending hide, which would otherwise still fire after detach.
        HANDLER.removeMessages(MSG_HIDE_CONTROLS, this);
        super.onDetachedFromWindow();
    }

    private void onStartClicked() {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showRes(getContext(), R.string.no_url);
            return;
        }
        // Ended, failed or never-started videos start from the beginning, after the mobile data
        // question if it is needed. Preparing and other states ignore the tap.
        switch (currentState) {
            case STATE_NORMAL:
            case STATE_ERROR:
            case STATE_AUTO_COMPLETE:
                if (needsMobileDataConfirm()) {
                    askMobileData();
                } else {
                    startPlayback();
                }
                break;
            case STATE_PLAYING:
            case STATE_PLAYING_BUFFERING_START:
                pausePlayback();
                break;
            case STATE_PAUSE:
                startPlayback();
                break;
            default:
                break;
        }
    }

    private void setState(int state) {
        currentState = state;
        // Any pending hide is dropped here; showControls schedules it again while playing.
        HANDLER.removeMessages(MSG_HIDE_CONTROLS, this);
        if (isPlayingState()) {
            startButton.setImageResource(R.drawable.jc_click_pause_selector);
        } else if (state == STATE_ERROR) {
            startButton.setImageResource(R.drawable.jc_click_error_selector);
        } else {
            startButton.setImageResource(R.drawable.jc_click_play_selector);
        }
        fullscreenButton.setImageResource(screenType == SCREEN_WINDOW_FULLSCREEN
                ? R.drawable.jc_shrink : R.drawable.jc_enlarge);
        // The screen stays on only while preparing or playing.
        setKeepScreenOn(state == STATE_PREPARING || isPlayingState());
        if (state == STATE_PAUSE || isPlayingState()) {
            showControls();
        } else {
            hideControls();
        }
        // The hook runs last, after the player's own views are set.
        onStateChanged(state);
    }

    private boolean isPlayingState() {
        return currentState == STATE_PLAYING || currentState == STATE_PLAYING_BUFFERING_START;
    }

    private boolean isWindow() {
        return screenType == SCREEN_WINDOW_FULLSCREEN || screenType == SCREEN_WINDOW_TINY;
    }

    /**
     * Whether this player is on the stack or is the current listener, i.e. shows the playback.
     */
    private boolean isInPlayback() {
        // An empty stack counts as no playback, whatever the current listener still refers to.
        if (VideoPlayerListenerManager.listenerStack.isEmpty()) {
            return false;
        }
        if (VideoPlayerListenerManager.peekListener() == this) {
            return true;
        }
        return VideoPlayerListenerManager.currentListener != null
                && VideoPlayerListenerManager.currentListener.get() == this;
    }

    private void prepareMedia() {
        // A window already sits on the stack above its source, so it drops only the old
        // MediaPlayer. A player in the layout stops everything and becomes the bottom of the stack
        // and the current listener.
        if (isWindow()) {
            releaseMedia();
        } else {
            releaseAllVideos();
            VideoPlayerListenerManager.pushListener(this);
            VideoPlayerListenerManager.setCurrentListener(this);
        }
        // The single PlayerEvents object receives every callback and ignores any MediaPlayer other
        // than the one stored in mediaPlayer.
        MediaPlayer player = new MediaPlayer();
        player.setOnPreparedListener(PLAYER_EVENTS);
        player.setOnCompletionListener(PLAYER_EVENTS);
        player.setOnErrorListener(PLAYER_EVENTS);
        player.setOnInfoListener(PLAYER_EVENTS);
        player.setOnBufferingUpdateListener(PLAYER_EVENTS);
        player.setOnVideoSizeChangedListener(PLAYER_EVENTS);
        // AudioAttributes exist from API 21; older versions set the stream type instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build());
        } else {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        try {
            player.setDataSource(getContext(), Uri.parse(url));
            player.prepareAsync();
        } catch (Exception e) {
            // A source that can't be opened is released and the error state is shown; mediaPlayer
            // keeps its previous value, which is null after the releases above.
            Log.w(TAG, "cannot open " + url, e);
            player.release();
            setState(STATE_ERROR);
            return;
        }
        mediaPlayer = player;
        mediaPrepared = false;
        videoWidth = 0;
        videoHeight = 0;
        resetProgressViews();
        // The new TextureView's surface is bound in onSurfaceTextureAvailable, independently of
        // when preparing finishes.
        addTextureView();
        setState(STATE_PREPARING);
    }

    private void startWindow(int type) {
        // A window never opens another window.
        if (isWindow()) {
            return;
        }
        Activity activity = findActivity(getContext());
        ViewGroup content = activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
        if (content == null) {
            return;
        }
        JCVideoPlayer window;
        try {
            // The window is a new instance of the same subclass, so that subclass needs a public
            // constructor that takes only a Context.
            window = getClass().getConstructor(Context.class).newInstance(getContext());
        } catch (Exception e) {
            Log.w(TAG, "cannot make a window player of " + getClass().getName(), e);
            return;
        }
        // If this player was not the owner, whatever plays is stopped and this player becomes the
        // bottom of the stack, so closing the window hands back to it.
        if (VideoPlayerListenerManager.peekListener() != this) {
            releaseAllVideos();
            VideoPlayerListenerManager.pushListener(this);
            VideoPlayerListenerManager.setCurrentListener(this);
        }
        window.screenType = type;
        window.url = url;
        window.title = title;
        window.onWindowCreated(this);
        // The picture leaves this player; the window adds its own TextureView further down.
        removeTextureView();

        FrameLayout.LayoutParams params;
        if (type == SCREEN_WINDOW_FULLSCREEN) {
            params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
            // The activity's state is saved in statics before it is changed, so closeWindow can
            // restore it.
            savedFullscreenFlag = (attrs.flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
            savedOrientation = activity.getRequestedOrientation();
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            // The tiny window is half the screen's short side wide with a 16:9 height: a 1080 px
            // short side gives 540 × 303 px, placed 8 dp from the bottom end corner.
            int shortSide = Math.min(getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels);
            int width = shortSide / 2;
            params = new FrameLayout.LayoutParams(width, width * 9 / 16, Gravity.BOTTOM | Gravity.END);
            int margin = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                    getResources().getDisplayMetrics()));
            params.setMargins(margin, margin, margin, margin);
        }
        content.addView(window, params);
        // Pushed after being added, so the window becomes activePlayer and receives the
        // MediaPlayer's events.
        VideoPlayerListenerManager.pushListener(window);
        // The window takes the picture only while there is a MediaPlayer; its surface callback
        // then binds it.
        if (mediaPlayer != null) {
            window.addTextureView();
        }
        window.resetProgressViews();
        // Copies this player's state so the window shows the same controls, then reads position
        // and duration.
        window.setState(currentState);
        window.syncProgress();
    }

    /**
     * Takes this window player off the stack and the screen, and gives the activity back its
     * orientation and status bar.
     */
    private void closeWindow() {
        HANDLER.removeMessages(MSG_HIDE_CONTROLS, this);
        // Drop the picture while still on top, so the MediaPlayer lets go of this surface.
        removeTextureView();
        // Popped only if on top, so closing a window that lies under another does not pop the
        // wrong entry.
        if (VideoPlayerListenerManager.peekListener() == this) {
            VideoPlayerListenerManager.popListener();
        }
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
        if (screenType == SCREEN_WINDOW_FULLSCREEN) {
            Activity activity = findActivity(getContext());
            if (activity != null) {
                // The flag is cleared only if the activity was not fullscreen before; the saved
                // orientation is restored in every case.
                if (!savedFullscreenFlag) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
                activity.setRequestedOrientation(savedOrientation);
            }
        }
    }

    private void addTextureView() {
        removeTextureView();
        textureView = new FitTextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        // Index 0 keeps the picture behind any other child of the container.
        surfaceContainer.addView(textureView, 0, new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void removeTextureView() {
        if (textureView != null) {
            surfaceContainer.removeView(textureView);
            textureView = null;
        }
    }

    private void resetProgressViews() {
        seekBar.setProgress(0);
        seekBar.setSecondaryProgress(0);
        currentTimeText.setText(formatTime(0));
        totalTimeText.setText(formatTime(0));
    }

    /**
     * Reads position and duration from the MediaPlayer into the views.
     */
    private void syncProgress() {
        if (mediaPlayer == null || !mediaPrepared) {
            return;
        }
        int position;
        int duration;
        try {
            position = mediaPlayer.getCurrentPosition();
            duration = mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return;
        }
        // Percentage of the duration: 45000 of 180000 ms is 25. The long cast keeps position times
        // 100 from overflowing.
        int percent = duration > 0 ? (int) ((long) position * 100 / duration) : 0;
        setProgress(percent, position);
        totalTimeText.setText(formatTime(duration));
    }

    private void onAutoCompletion() {
        // Shows the end state: the picture is dropped, the bar is full and the current time equals
        // the total.
        removeTextureView();
        setState(STATE_AUTO_COMPLETE);
        seekBar.setProgress(100);
        currentTimeText.setText(totalTimeText.getText());
    }

    private boolean needsMobileDataConfirm() {
        // Local sources and an earlier yes skip the question.
        if (mobileDataAllowed || isLocalUrl(url)) {
            return false;
        }
        ConnectivityManager connectivity =
                (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            // Without a connectivity service, or without permission to read it, playback starts
            // without asking.
            return false;
        }
        try {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // Asks only on a connected mobile network; Wi-Fi or no network plays directly.
            return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
        } catch (SecurityException e) {
            return false;
        }
    }

    private void askMobileData() {
        Activity activity = findActivity(getContext());
        // With no live activity to host a dialog, playback starts without asking.
        if (activity == null || activity.isFinishing()) {
            startPlayback();
            return;
        }
        // Cancel only closes the dialog and leaves the player as it was.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.tips_not_wifi)
                .setPositiveButton(R.string.tips_not_wifi_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mobileDataAllowed = true;
                        startPlayback();
                    }
                })
                .setNegativeButton(R.string.tips_not_wifi_cancel, null)
                .show();
    }

    private static boolean isLocalUrl(String url) {
        // Absolute paths and file, content and android.resource URIs count as local; anything
        // else, including an empty string, may need the question.
        return url.startsWith("/") || url.startsWith("file:") || url.startsWith("content:")
                || url.startsWith("android.resource:");
    }

    private static Activity findActivity(Context context) {
        // Unwraps context wrappers until it finds an Activity; returns null for an application or
        // service context.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static String formatTime(int ms) {
        // Zero and negative values show 00:00.
        if (ms <= 0) {
            return "00:00";
        }
        int totalSeconds = ms / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        // 3725000 ms is 3725 s, shown as 1:02:05; 65000 ms is shown as 01:05.
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    // ---- the shared MediaPlayer ----

    private static JCVideoPlayer activePlayer() {
        VideoPlayerListener top = VideoPlayerListenerManager.peekListener();
        // The top of the stack owns the MediaPlayer; null if the stack is empty or the top is not
        // a JCVideoPlayer.
        return top instanceof JCVideoPlayer ? (JCVideoPlayer) top : null;
    }

    private static int duration() {
        try {
            // 0 when unknown; callers then skip seeking and the time preview.
            return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    private static void applySpeed() {
        if (mediaPlayer == null || !mediaPrepared) {
            return;
        }
        try {
            // Setting params on a paused player would start it, so only a running one is changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mediaPlayer.isPlaying()) {
                PlaybackParams params = mediaPlayer.getPlaybackParams();
                mediaPlayer.setPlaybackParams((params == null ? new PlaybackParams() : params).setSpeed(playbackSpeed));
            }
        } catch (IllegalStateException | IllegalArgumentException e) {
            Log.w(TAG, "cannot set speed " + playbackSpeed, e);
        }
    }

    private static void startProgressTimer() {
        // Removing first keeps a single tick chain running.
        HANDLER.removeMessages(MSG_PROGRESS);
        HANDLER.sendEmptyMessage(MSG_PROGRESS);
    }

    private static void onProgressTick() {
        // The chain ends once the MediaPlayer is released or before it is prepared;
        // startProgressTimer starts it again.
        if (mediaPlayer == null || !mediaPrepared) {
            return;
        }
        JCVideoPlayer player = activePlayer();
        if (player != null) {
            player.syncProgress();
        }
        // The tick reschedules itself every PROGRESS_INTERVAL_MS.
        HANDLER.sendEmptyMessageDelayed(MSG_PROGRESS, PROGRESS_INTERVAL_MS);
    }

    private static void releaseMedia() {
        HANDLER.removeMessages(MSG_PROGRESS);
        HANDLER.removeMessages(MSG_COMPLETE);
        // The statics are cleared before release, so later callbacks from the old player fail the
        // mp == mediaPlayer check.
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        mediaPrepared = false;
        videoWidth = 0;
        videoHeight = 0;
        if (player != null) {
            try {
                player.release();
            } catch (RuntimeException e) {
                Log.w(TAG, "cannot release", e);
            }
        }
    }

    /**
     * End of the media: a window closes, the player in the layout shows the end state, and the
     * stack is emptied.
     */
    private static void onPlaybackComplete() {
        JCVideoPlayer top = activePlayer();
        // Windows close without handing anything back, since the MediaPlayer is released right
        // after.
        while (top != null && top.isWindow()) {
            top.closeWindow();
            top = activePlayer();
        }
        releaseMedia();
        VideoPlayerListener current = VideoPlayerListenerManager.currentListener == null
                ? null : VideoPlayerListenerManager.currentListener.get();
        // Unlike releaseAllVideos, this clears the stack directly and resets no player.
        VideoPlayerListenerManager.listenerStack.clear();
        VideoPlayerListenerManager.currentListener = null;
        // The current listener shows the end state; failing that, the last player left on the
        // stack does.
        if (current instanceof JCVideoPlayer) {
            ((JCVideoPlayer) current).onAutoCompletion();
        } else if (top != null) {
            top.onAutoCompletion();
        }
    }

    private static final PlayerEvents PLAYER_EVENTS = new PlayerEvents();

    /**
     * Events of the shared MediaPlayer, handed to the player on top; events of a released player
     * are dropped.
     */
    private static final class PlayerEvents implements MediaPlayer.OnPreparedListener,
            MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
            MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener {

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Events from a MediaPlayer that was replaced or released in the meantime are ignored.
            if (mp != mediaPlayer) {
                return;
            }
            mediaPrepared = true;
            // Playback starts as soon as preparing ends.
            mp.start();
            applySpeed();
            JCVideoPlayer player = activePlayer();
            if (player != null) {
                player.setState(STATE_PLAYING);
                player.syncProgress();
            }
            startProgressTimer();
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            if (mp == mediaPlayer) {
                // Handled later on the main handler through onPlaybackComplete.
                HANDLER.sendEmptyMessage(MSG_COMPLETE);
            }
        }

        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (mp != mediaPlayer) {
                // Returning true marks the error as handled, so the MediaPlayer does not also call
                // onCompletion.
                return true;
            }
            Log.w(TAG, "playback error " + what + "/" + extra);
            JCVideoPlayer player = activePlayer();
            releaseMedia();
            if (player != null) {
                // The picture is dropped and the error state shown; a tap on start then prepares
                // again.
                player.removeTextureView();
                player.setState(STATE_ERROR);
            }
            return true;
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            JCVideoPlayer player = activePlayer();
            if (mp != mediaPlayer || player == null) {
                return false;
            }
            // Buffering switches only between the two playing states, so a paused or preparing
            // player ignores it.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && player.currentState == STATE_PLAYING) {
                player.setState(STATE_PLAYING_BUFFERING_START);
                return true;
            }
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END && player.currentState == STATE_PLAYING_BUFFERING_START) {
                player.setState(STATE_PLAYING);
                return true;
            }
            return false;
        }

        @Override
        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            JCVideoPlayer player = activePlayer();
            // Buffering percentages can arrive before preparing ends; they are dropped until then.
            if (mp != mediaPlayer || player == null || !mediaPrepared) {
                return;
            }
            int position;
            try {
                position = mp.getCurrentPosition();
            } catch (IllegalStateException e) {
                position = -1;
            }
            player.setBufferProgress(percent, position);
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            if (mp != mediaPlayer) {
                return;
            }
            videoWidth = width;
            videoHeight = height;
            JCVideoPlayer player = activePlayer();
            if (player != null && player.textureView != null) {
                // Asks for a new measure so FitTextureView applies the new size.
                player.textureView.requestLayout();
            }
        }
    }

    /**
     * A TextureView that keeps the video's aspect ratio inside the space it is given.
     */
    private static final class FitTextureView extends TextureView {

        FitTextureView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (videoWidth > 0 && videoHeight > 0 && width > 0 && height > 0) {
                // Fits the video's ratio inside the given box. For a 1920×1080 video in a
                // 1080×1080 box, 1920×1080 > 1080×1080, so the height becomes 1080×1080/1920 =
                // 607. With no video size yet, the view takes all the space.
                if ((long) videoWidth * height > (long) width * videoHeight) {
                    height = (int) ((long) width * videoHeight / videoWidth);
                } else {
                    width = (int) ((long) height * videoWidth / videoHeight);
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}
