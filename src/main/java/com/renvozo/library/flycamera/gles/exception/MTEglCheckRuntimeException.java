/*
 * A runtime exception that carries an EGL error code. Each constructor passes its message and
 * cause to MTEglRuntimeException and stores the code, which getEglErrorCode returns.
 */
package com.renvozo.library.flycamera.gles.exception;

/**
 * 基于系统常量，主动检查得到的错误
 */
public class MTEglCheckRuntimeException extends MTEglRuntimeException {

    /**
     * These are the standard EGL error values for EGL_BAD_MATCH and EGL_BAD_CONFIG, so a caught
     * exception's code can be compared against them.
     */
    public static final int EGL_BAD_MATCH = 0x3009;
    /**
     * 配置错误
     */
    public static final int EGL_BAD_CONFIG = 0x3005;

    public int getEglErrorCode() {
        return mEglErrorCode;
    }

    public MTEglCheckRuntimeException(int mEglErrorCode) {
        super();
        this.mEglErrorCode = mEglErrorCode;
    }

    public MTEglCheckRuntimeException(int mEglErrorCode, String detailMessage) {
        super(detailMessage);
        this.mEglErrorCode = mEglErrorCode;
    }

    public MTEglCheckRuntimeException(int mEglErrorCode, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.mEglErrorCode = mEglErrorCode;
    }

    public MTEglCheckRuntimeException(int mEglErrorCode, Throwable cause) {
        super(cause);
        this.mEglErrorCode = mEglErrorCode;
    }

    private int mEglErrorCode;
}
