/*
 * Drives a playback control overlay bound to a root view. It finds child widgets by id, toggles a
 * control group's visibility, and keeps a 0–1000 progress bar and time labels in step with a
 * PlaybackCallback. A Handler carries two message codes: MSG_HIDE runs show(), which collapses the
 * group once the delay set in scheduleHide ends; MSG_UPDATE_PROGRESS refreshes progress and
 * re-posts itself about once per second while the group is visible, the player plays and no drag
 * is under way. setTimeout makes the group visible and arms both messages. Touch, click and seek
 * paths call the callback without a null check, so setPlaybackCallback must run first.
 */
package com.renvozo.mtplayer.widget;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvozo.mtplayer.ResourceIds;

import java.util.Formatter;
import java.util.Locale;

public class MediaControllerView implements MediaControls {

    /**
     * Collapse delay in ms, restored as the timer value once a seek drag ends.
     */
    private static final int DEFAULT_TIMEOUT_MS = 3000;
    /**
     * Handling this code calls show(), which collapses the group.
     */
    private static final int MSG_HIDE = 1;
    private static final int MSG_UPDATE_PROGRESS = 2;

    /**
     * Delay used by hide() and by setPlaying(true); setTimeout2 changes it without rescheduling a
     * pending timer.
     */
    private int timeout = DEFAULT_TIMEOUT_MS;
    /**
     * True while the group has been made visible; the progress loop re-posts itself only while
     * this holds.
     */
    private boolean showing;
    /**
     * Set for the length of a seek-bar drag so refreshes don't move the thumb under the finger.
     */
    private boolean dragging;

    private MediaControls.PlaybackCallback player;
    private View controlGroup;
    private View.OnTouchListener touchListener;

    private View playButton;
    private View pauseButton;
    private ProgressBar bufferProgress;
    private TextView progressText;
    private TextView durationText;
    private TextView currentTimeText;
    private ProgressBar playProgress;
    private StringBuilder formatBuilder;
    private Formatter formatter;

    /**
     * On finger lift the external listener gets the first chance; if it consumes the lift, false
     * is returned. Otherwise a visible group gets show(), which collapses it, and a hidden one
     * gets hide(), which runs setTimeout and reveals it. Every other case returns true, so the
     * root keeps receiving the gesture.
     */
    private View.OnTouchListener internalTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (touchListener != null && touchListener.onTouch(v, event)) {
                    return false;
                }
                if (showing) {
                    show();
                } else {
                    hide();
                }
            }

            return true;
        }
    };
    /**
     * Play and pause buttons both route here; updateProgress pauses the callback when it reports
     * not playing.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            updateProgress();
        }
    };

    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // An hour-long timer keeps the group open during the drag; setTimeout also reveals a
            // hidden group and posts one progress refresh.
            setTimeout(60 * 60 * 1000);

            dragging = true;
            // This must follow setTimeout, because it removes the refresh that setTimeout just
            // posted and so stops the loop for the drag.
            handler.removeMessages(MSG_UPDATE_PROGRESS);

        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // updateProgress2's own setProgress calls also land here; only user drags rewrite the
            // time label.
            if (!fromUser) {
                return;
            }

            long duration = player.getDuration();
            // The bar spans 0..1000: progress 250 with a duration of 200000 ms gives 50000 ms.
            long newPosition = (duration * progress) / 1000L;
            if (currentTimeText != null) {
                currentTimeText.setText(formatTime((int) newPosition));
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Cleared before updateProgress2 below, which returns early while a drag is flagged.
            dragging = false;
            long duration = player.getDuration();
            long newposition = (duration * seekBar.getProgress()) / 1000L;
            player.seekTo((int) newposition);
            updateProgress2();

            syncPlayState();

            // 恢复
            setTimeout(DEFAULT_TIMEOUT_MS);
            // Restarts the refresh loop that onStartTrackingTouch stopped.
            handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
        }
    };

    /**
     * The no-argument Handler binds to the creating thread's Looper, so messages run on that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_HIDE:
                    show();
                    break;
                case MSG_UPDATE_PROGRESS:
                    long pos = updateProgress2();
                    if (!dragging && showing && player.isPlaying()) {
                        msg = obtainMessage(MSG_UPDATE_PROGRESS);
                        // The delay lands the next refresh on the next whole second of position:
                        // at 12340 ms the wait is 660 ms.
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    };

    /**
     * Wires listeners and looks up widgets under the anchor; the group starts gone.
     */
    public MediaControllerView(View anchor) {
        initViews(anchor);
    }

    public void setTimeout2(int timeout) {
        this.timeout = timeout;
    }

    public void setControlGroup(View group) {
        controlGroup = group;
    }

    /**
     * Collapses a visible group and stops the refresh loop. A later MSG_HIDE finds showing false
     * and does nothing.
     */
    @Override
    public void show() {
        if (showing) {
            handler.removeMessages(MSG_UPDATE_PROGRESS);

            showing = false;

            if (controlGroup != null) {
                controlGroup.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    /**
     * Makes a hidden group visible and refreshes progress before raising the flag. It then syncs
     * the buttons, posts one refresh and re-arms the collapse timer with the given delay. A delay
     * of zero or less leaves no timer.
     */
    @Override
    public void setTimeout(int timeOutMillis) {
        if (!showing) {
            // show
            if (controlGroup != null) {
                controlGroup.setVisibility(View.VISIBLE);
            }

            updateProgress2();

            showing = true;
        }

        syncPlayState();
        handler.sendEmptyMessage(MSG_UPDATE_PROGRESS);

        scheduleHide(timeOutMillis);

    }

    /**
     * Any earlier collapse timer is cleared first, so only the latest delay counts; -1 just
     * cancels.
     */
    private void scheduleHide(int timeOutMillis) {
        handler.removeMessages(MSG_HIDE);
        if (timeOutMillis > 0) {
            Message msg = handler.obtainMessage(MSG_HIDE);
            handler.sendMessageDelayed(msg, timeOutMillis);
        }
    }

    @Override
    public void hide() {
        setTimeout(timeout);
    }

    @Override
    public void setAnchorView(View view) {
        initViews(view);
    }

    /**
     * setAnchorView runs this again, and each lookup replaces the earlier reference. Ids missing
     * from the root leave fields null, and the other methods check for that before use.
     */
    protected void initViews(View root) {
        root.setOnTouchListener(internalTouchListener);

        pauseButton = root.findViewById(ResourceIds.ViewIds.media_controller_pause);
        if (pauseButton != null) {
            pauseButton.setOnClickListener(clickListener);
        }

        playButton = root.findViewById(ResourceIds.ViewIds.media_controller_play);
        if (playButton != null) {
            playButton.setOnClickListener(clickListener);
        }

        playProgress = root.findViewById(ResourceIds.ViewIds.media_controller_play_progress);
        if (playProgress != null) {
            if (playProgress instanceof SeekBar) {
                SeekBar seeker = (SeekBar) playProgress;
                seeker.setOnSeekBarChangeListener(seekListener);
            }
            // A max of 1000 is the per-mille scale that the seek listener and updateProgress2 both
            // assume.
            playProgress.setMax(1000);
        }

        bufferProgress = root.findViewById(ResourceIds.ViewIds.media_controller_buffering_progress);
        progressText = root.findViewById(ResourceIds.ViewIds.media_controller_progress_text);

        // Hides the buffering bar just found and clears its text.
        destroy();

        durationText = root.findViewById(ResourceIds.ViewIds.media_controller_duration);
        currentTimeText = root.findViewById(ResourceIds.ViewIds.media_controller_time_current);

        formatBuilder = new StringBuilder();
        // The Formatter appends into formatBuilder; formatTime empties the builder before each
        // use, so one pair serves every label.
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        controlGroup = root.findViewById(ResourceIds.ViewIds.media_controller_group);
        if (controlGroup != null) {
            controlGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void setTouchListener(View.OnTouchListener l) {
        touchListener = l;
    }

    /**
     * When the callback reports not playing, it is told to pause; otherwise only canSeek is
     * queried.
     */
    @Override
    public void updateProgress() {
        if (player.isPlaying()) {

            player.canSeek();
        } else {
            player.pause();
        }
    }

    private void syncPlayState() {
        boolean isPlaying = player.isPlaying();
        setPlaying(isPlaying);
    }

    /**
     * Not playing: the group is revealed and pinned open by cancelling the collapse timer. Playing
     * with the group visible: the refresh restarts 500 ms out and collapse is re-armed with
     * timeout. In both cases setFullscreen swaps the buttons.
     */
    @Override
    public void setPlaying(boolean playing) {
        if (!playing) {
            if (controlGroup != null) {
                controlGroup.setVisibility(View.VISIBLE);
            }
            showing = true;
            updateProgress2();
            scheduleHide(-1);
        } else if (isShowing()) {
            handler.removeMessages(MSG_UPDATE_PROGRESS);
            handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 500);
            scheduleHide(timeout);
        }

        setFullscreen(playing);
    }

    /**
     * true shows pause and hides play; false does the reverse and also clears the buffering
     * indicator through destroy.
     */
    @Override
    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            if (playButton != null) {
                playButton.setVisibility(View.GONE);
            }
            if (pauseButton != null) {
                pauseButton.setVisibility(View.VISIBLE);
            }
        } else {
            if (playButton != null) {
                playButton.setVisibility(View.VISIBLE);
            }
            if (pauseButton != null) {
                pauseButton.setVisibility(View.GONE);
            }

            destroy();
        }
    }

    /**
     * Reveals the buffering bar and shows a percentage: 45 gives "45%". A value of zero or less
     * leaves the earlier text in place.
     */
    @Override
    public void setProgress(int progress) {
        if (bufferProgress != null && bufferProgress.getVisibility() != View.VISIBLE) {
            bufferProgress.setVisibility(View.VISIBLE);

        }

        if (progressText != null && progress > 0) {
            progressText.setText(progress + "%");
        }
    }

    @Override
    public void destroy() {
        if (bufferProgress != null && bufferProgress.getVisibility() == View.VISIBLE) {
            bufferProgress.setVisibility(View.GONE);
        }

        if (progressText != null) {
            progressText.setText("");
        }
    }

    /**
     * Hours appear only from one hour up: 3725000 ms gives 1:02:05 and 65000 ms gives 01:05.
     */
    private String formatTime(long timeMs) {
        int totalSeconds = (int) (timeMs / 1000);

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = (totalSeconds / 3600);

        formatBuilder.setLength(0);
        return hours > 0 ?
                formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString() :
                formatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Returns 0 without touching widgets when there is no callback or a drag is under way;
     * otherwise returns the position in ms.
     */
    private long updateProgress2() {
        if (player == null || dragging) {
            return 0;
        }

        long position = player.getCurrentPosition();
        long duration = player.getDuration();
        if (playProgress != null) {
            if (duration > 0) {
                // use long to avoid overflow
                long pos = 1000L * position / duration;
                // A position of 90000 in a 180000 ms duration sets the bar to 500, its midpoint.
                playProgress.setProgress((int) pos);
            } else {
                // With a duration of zero or less no position maps onto the bar, so it is
                // disabled.
                setDraggable(false);
            }
        }

        if (durationText != null) {
            durationText.setText(formatTime(duration));
        }

        if (currentTimeText != null) {
            currentTimeText.setText(formatTime(position));
        }

        return position;
    }

    @Override
    public void setDraggable(boolean draggable) {
        if (playProgress != null) {
            playProgress.setEnabled(draggable);
        }
    }

    /**
     * Syncs buttons and group state from the new callback at once, so the callback must be
     * non-null.
     */
    @Override
    public void setPlaybackCallback(MediaControls.PlaybackCallback callback) {
        this.player = callback;
        syncPlayState();
    }
}
