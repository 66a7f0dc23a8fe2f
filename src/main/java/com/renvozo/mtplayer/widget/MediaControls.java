/*
 * Interface for a playback control overlay that can be shown, hidden after a timeout, anchored to
 * a view and fed progress and play state. Its nested callback is how the controls read the
 * player's position, duration and seekability, and how they seek or pause it.
 */
package com.renvozo.mtplayer.widget;

import android.view.View;

public interface MediaControls {

    void show();

    void setTimeout(int timeout);

    void setTouchListener(View.OnTouchListener listener);

    void setAnchorView(View view);

    void setPlaybackCallback(PlaybackCallback callback);

    void setDraggable(boolean draggable);

    void setProgress(int progress);

    void setPlaying(boolean playing);

    boolean isShowing();

    void hide();

    void setFullscreen(boolean fullscreen);

    void updateProgress();

    void destroy();

    interface PlaybackCallback {

        void seekTo(long position);

        boolean isPlaying();

        long getCurrentPosition();

        long getDuration();

        void pause();

        boolean canSeek();
    }
}
