package com.renvozo.nortadex.video;

/**
 * What a video view tells its controller about playback, so that the controls follow the player.
 */
public interface VideoController {

    void setMediaPlayer(VideoPlayerControl mediaPlayer);

    void onPrepared();

    void onPlaying();

    void pause();

    void onCompleted();

    void showLoading();

    void onBufferingEnd();

    void showError();

    void showNetworkTip();

    void setAudioOn(boolean audioOn);

    void onEnterFullScreen();

    void onExitFullScreen();
}
