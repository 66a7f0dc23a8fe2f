package app.melmeria.ui;

import android.view.View;

/**
 * A step's video player: play, pause, stop and release for the step's page, each handed to the
 * player's own hook (onUnbind plays, onBind stops).
 */
public abstract class PlayerStepHolder {

    public final View rootView;

    public PlayerStepHolder(View itemView) {
        this.rootView = itemView;
    }

    public void play() {
        onUnbind();
    }

    public void pause() {
        pauseForNavigation();
    }

    public void stop() {
        onBind();
    }

    public void release() {
        resetVideo();
    }

    public boolean isPlaying() {
        return isVideoPlayingNow();
    }

    /** Stops the video. */
    public abstract void onBind();

    /** Plays the video, opening it the first time. */
    public abstract void onUnbind();

    public abstract void pauseForNavigation();

    public abstract void resetVideo();

    public abstract void seekTo(long time);

    public abstract int getProgressPercent();

    public abstract boolean isVideoPlayingNow();
}
