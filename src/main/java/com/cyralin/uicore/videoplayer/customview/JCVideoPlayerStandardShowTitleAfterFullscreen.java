/*
 * Builds the standard player's controls on top of JCVideoPlayer by binding the views of
 * jc_layout_standard and reacting to the base class's callbacks. onStateChanged decides whether
 * the thumbnail and the spinner are shown. showControls and hideControls switch between the top
 * bar and the thin bottom progress line, and setProgress and setBufferProgress feed that line.
 * When the base class builds a player from another one through onWindowCreated, the thumbnail
 * image is copied across.
 */
package com.cyralin.uicore.videoplayer.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyralin.uicore.R;
import com.cyralin.uicore.videoplayer.JCVideoPlayer;

/**
 * The standard player (layout jc_layout_standard): a thumbnail shown until the picture starts and
 * again at the end or on an error (a tap on it starts playing), a spinner while preparing or
 * buffering, and a thin progress line at the bottom while the controls are hidden. The title and
 * the back button are shown only in fullscreen, in the top bar that comes and goes with the
 * controls.
 */
public class JCVideoPlayerStandardShowTitleAfterFullscreen extends JCVideoPlayer {

    /** Thumbnail of the video; callers load the image into it. */
    public ImageView thumbImageView;

    /**
     * Bound once in the constructor; the base constructor must already have inflated the layout,
     * or these lookups find nothing.
     */
    private final View topContainer;
    private final TextView titleTextView;
    private final ProgressBar loadingProgressBar;
    private final ProgressBar bottomProgressBar;

    public JCVideoPlayerStandardShowTitleAfterFullscreen(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandardShowTitleAfterFullscreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = (ImageView) findViewById(R.id.thumb);
        topContainer = findViewById(R.id.layout_top);
        titleTextView = (TextView) findViewById(R.id.title);
        loadingProgressBar = (ProgressBar) findViewById(R.id.loading);
        bottomProgressBar = (ProgressBar) findViewById(R.id.bottom_progressbar);
        // The line runs from 0 to 100, so progress passed to setProgress is read as a share of
        // 100: a value of 45 fills 45 of the 100 steps.
        bottomProgressBar.setMax(100);
        thumbImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int state = getState();
                // A tap on the thumbnail acts like the start button only when nothing has started.
                // In PREPARING, PLAYING or PAUSE the tap does nothing, even though the thumbnail
                // is still shown during PREPARING.
                if (state == STATE_NORMAL || state == STATE_AUTO_COMPLETE || state == STATE_ERROR) {
                    startButton.performClick();
                }
            }
        });
        findViewById(R.id.back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backPress();
            }
        });
        refreshViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.jc_layout_standard;
    }

    @Override
    protected void onStateChanged(int state) {
        // The title is refreshed on every state change, although it can only be seen while the top
        // bar is visible.
        titleTextView.setText(getTitle());
        boolean showThumb = state == STATE_NORMAL || state == STATE_PREPARING
                || state == STATE_AUTO_COMPLETE || state == STATE_ERROR;
        thumbImageView.setVisibility(showThumb ? VISIBLE : GONE);
        boolean loading = state == STATE_PREPARING || state == STATE_PLAYING_BUFFERING_START;
        // INVISIBLE keeps the spinner's space in the layout, whereas the hidden thumbnail uses
        // GONE and gives its space up.
        loadingProgressBar.setVisibility(loading ? VISIBLE : INVISIBLE);
        // Returning to NORMAL clears both played and buffered progress, so a restart does not show
        // the previous run's bar.
        if (state == STATE_NORMAL) {
            bottomProgressBar.setProgress(0);
            bottomProgressBar.setSecondaryProgress(0);
        }
    }

    @Override
    protected void onWindowCreated(JCVideoPlayer source) {
        // Only a source of this same class has a thumbnail to copy; any other source leaves this
        // thumbnail unchanged.
        if (source instanceof JCVideoPlayerStandardShowTitleAfterFullscreen) {
            thumbImageView.setImageDrawable(
                    ((JCVideoPlayerStandardShowTitleAfterFullscreen) source).thumbImageView.getDrawable());
        }
    }

    @Override
    public void showControls() {
        super.showControls();
        // While the controls are up, the bottom line is always hidden and the top bar shows only
        // in fullscreen.
        topContainer.setVisibility(getScreenType() == SCREEN_WINDOW_FULLSCREEN ? VISIBLE : GONE);
        bottomProgressBar.setVisibility(GONE);
    }

    @Override
    public void hideControls() {
        super.hideControls();
        int state = getState();
        // started covers the states in which playback has begun; only in those does the thin
        // bottom line appear once the controls hide.
        boolean started = state == STATE_PLAYING || state == STATE_PLAYING_BUFFERING_START || state == STATE_PAUSE;
        // Outside playback the fullscreen top bar stays, so the back button can be reached.
        boolean keepTop = getScreenType() == SCREEN_WINDOW_FULLSCREEN && !started;
        topContainer.setVisibility(keepTop ? VISIBLE : GONE);
        bottomProgressBar.setVisibility(started ? VISIBLE : GONE);
    }

    @Override
    public void setProgress(int progress, int position) {
        super.setProgress(progress, position);
        // A negative progress still reaches the base class but leaves the bottom line at its last
        // value.
        if (progress >= 0) {
            bottomProgressBar.setProgress(progress);
        }
    }

    @Override
    public void setBufferProgress(int bufferProgress, int position) {
        super.setBufferProgress(bufferProgress, position);
        // The buffered share uses the secondary progress of the same line, with the same rule for
        // negative values.
        if (bufferProgress >= 0) {
            bottomProgressBar.setSecondaryProgress(bufferProgress);
        }
    }
}
