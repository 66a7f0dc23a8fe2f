package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the Weibo SDK's (not served) error of a sign-in or request.
 */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
