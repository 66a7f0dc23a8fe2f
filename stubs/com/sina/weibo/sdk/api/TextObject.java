package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's (not served) text part of a share message.
 */
public class TextObject {
    public String text;
}
