package com.renvozo.libmtsns.net.i;

/**
 * The answer to one of the share SDK's HTTP requests, handed back on the request's thread:
 * onResult with the body (returns whether it was used), onError with the HTTP status (0 when no
 * answer came) and the cause; upload progress in percent; done once a batch has finished.
 */
public abstract class RequestCallback {

    public abstract boolean onResult(String requestTag, long signature, String result);

    public abstract void onError(String requestTag, long signature, int errCode, Exception e);

    public void onProgress(String requestTag, long signature, int progress) {
    }

    public void done() {
    }
}
