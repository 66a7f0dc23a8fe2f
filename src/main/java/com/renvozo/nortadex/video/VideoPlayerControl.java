package com.renvozo.nortadex.video;

/**
 * The player side that a video controller drives: play, pause, seek, sound and what it can do.
 */
public interface VideoPlayerControl {

    void start();

    boolean requestPause();

    void startWithNetworkCheck(boolean skipCheck);

    void pause();

    long getDuration();

    long getCurrentPosition();

    void seekTo(long position);

    boolean isPlaying();

    boolean isFullScreen();

    int getBufferPercentage();

    boolean canPause();

    boolean canSeekBackward();

    boolean canSeekForward();

    boolean isInPlaybackState();

    boolean isSoundOn();

    void setMute(boolean on);

    void setLayoutMode(int mode);

    int getLayoutMode();

    int getAudioSessionId();
}
