/*
 * Listener for a URL's connection address and status, timing progress, and errors.
 */
package app.download.net;

import java.net.InetAddress;

public interface ConnectionReporter {

    void onConnect(String url, InetAddress inetAddress, int statusCode);

    void onProgress(String url, float time);

    void onError(String url, Exception e);
}
