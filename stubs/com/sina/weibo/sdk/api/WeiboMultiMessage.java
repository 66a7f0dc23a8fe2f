package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's (not served) share message: text, image and one media part.
 */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
