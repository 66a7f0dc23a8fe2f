package com.talvetra.momo.sdk.openapi;

/**
 * Stand-in for the Momo share SDK (not served): a share request, its transaction id, its scene (0
 * a chat, 1 the timeline) and its message.
 */
public class MomoSendRequest {

    String transaction;
    int scene;
    MomoMessage message;

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public void setMessage(MomoMessage message) {
        this.message = message;
    }
}
