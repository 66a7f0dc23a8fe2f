package com.renvozo.mtmvcore.application.media;

/** A video or music track of the timeline (the background music is one). */
public class MTMVTrack extends MTITrack {
    protected MTMVTrack(long handle) {
        super(handle);
    }

    /** A video track of the file at path, from fileStartTime for duration ms, placed at startPos; null when native creation fails. */
    public static MTMVTrack createVideoTrack(String path, long startPos, long duration, long fileStartTime) {
        long handle = TimeLineJNI.MTMVTrack_CreateVideoTrack(path, startPos, duration, fileStartTime);
        return handle == 0L ? null : new MTMVTrack(handle);
    }
}
