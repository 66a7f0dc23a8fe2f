/*
 * Common contract for the video views: attach a player, pass size, aspect, layout mode and
 * rotation, then release.
 */
package com.renvozo.mtplayer.widget;

import com.renvozo.mtplayer.MediaPlayerApi;

public interface VideoSurface {
    void setPlayer(MediaPlayerApi player);

    void setVideoSize(int width, int height);

    void setAspectRatio(int width, int height);

    boolean hasSurface();

    void setLayoutMode(int mode);

    void setVideoRotation(int rotation);

    void release();
}
