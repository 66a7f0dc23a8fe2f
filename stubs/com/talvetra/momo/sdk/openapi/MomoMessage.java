package com.talvetra.momo.sdk.openapi;

/**
 * Stand-in for the Momo share SDK (not served): the message a share request carries, holding one
 * payload (text, image or webpage).
 */
public class MomoMessage {

    MomoBaseObject mediaObject;

    public void setMediaObject(MomoBaseObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
