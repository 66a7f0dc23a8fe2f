package com.renvozo.nortadex.mpdownloader;

import com.renvozo.library.util.Debug.Debug;

/**
 * A failed download: the http answer or the io error behind it.
 */
public class DownloadException extends Exception {

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }

    public void log(String what) {
        Debug.b("DownloadException", what + ": " + getMessage());
    }
}
