package com.sina.weibo.sdk.api;

/**
 * Stand-in for the Weibo SDK's (not served) web page part of a share message.
 */
public class WebpageObject extends BaseMediaObject {
}
