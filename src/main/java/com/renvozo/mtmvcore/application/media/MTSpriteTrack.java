package com.renvozo.mtmvcore.application.media;

/** A picture track of the timeline (a text template's letters, a watermark): one native sprite showing an image. */
public class MTSpriteTrack extends MTITrack {
    protected MTSpriteTrack(long handle) {
        super(handle);
    }

    /** Null when the native side could not create the sprite. */
    public static MTSpriteTrack createSpriteTrack(String imagePath) {
        long handle = TimeLineJNI.MTSpriteTrack_CreateTextTemplateTrack(imagePath);
        return handle == 0L ? null : new MTSpriteTrack(handle);
    }

    public void updateImage(String imagePath) {
        TimeLineJNI.MTSpriteTrack_updateTexture(this.swigCPtr, this, imagePath);
    }
}
