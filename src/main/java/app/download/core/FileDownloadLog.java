/*
 * Shared logger for the download package, plus a helper that builds a tag like "[Thread-12]" from
 * the current thread id.
 */
package app.download.core;

import app.player.support.Logger;

public class FileDownloadLog {

    public final static Logger logger = new Logger();

    public static String getThreadTag() {
        StringBuilder sb = new StringBuilder();
        sb.append("[Thread-");
        sb.append(Thread.currentThread().getId());
        sb.append("]");
        return sb.toString();
    }
}
