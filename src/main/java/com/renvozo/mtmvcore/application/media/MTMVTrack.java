package com.renvozo.mtmvcore.application.media;

/** A video or music track of the timeline (the background music is one). */
public class MTMVTrack extends MTITrack {
    protected MTMVTrack(long paramLong) {
        super(paramLong);
    }
}
