package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's (not served) music part of a share message.
 */
public class MusicObject extends BaseMediaObject {
    public String dataUrl;
    public String dataHdUrl;
    public int duration;
}
