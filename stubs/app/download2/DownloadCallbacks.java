package app.download2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;

/**
 * Stand-in for the video download library's local proxy server (not to be had): a server on
 * 127.0.0.1 that answers each request by fetching the url and passing its body both to the
 * player and into outputFile; once a whole body has been written the cache is done.
 */
public class DownloadCallbacks {

    public interface FailureListener {
        void onServerError();

        void onDownloadError();

        void onDownloaded(String path);
    }

    private final String url;
    private final String outputFile;
    private final FailureListener listener;
    private ServerSocket serverSocket;
    private volatile boolean cacheDone;

    public DownloadCallbacks(String url, String outputFile, FailureListener listener) {
        this.url = url;
        this.outputFile = outputFile;
        this.listener = listener;
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (Exception e) {
            listener.onServerError();
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                serve();
            }
        }, "video-proxy");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        while (serverSocket != null && !serverSocket.isClosed()) {
            try (Socket client = serverSocket.accept()) {
                relay(client.getOutputStream());
            } catch (Exception e) {
                if (serverSocket != null && !serverSocket.isClosed()) {
                    listener.onDownloadError();
                }
            }
        }
    }

    private void relay(OutputStream out) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        File file = new File(outputFile);
        file.getParentFile().mkdirs();
        try (InputStream in = connection.getInputStream(); OutputStream cache = new FileOutputStream(file)) {
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: " + connection.getContentType()
                    + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                cache.write(buffer, 0, read);
                out.write(buffer, 0, read);
            }
        } finally {
            connection.disconnect();
        }
        cacheDone = true;
        listener.onDownloaded(outputFile);
    }

    public int getPort() {
        return serverSocket != null ? serverSocket.getLocalPort() : -1;
    }

    public boolean isCacheDone() {
        return cacheDone;
    }

    public void shutdown() throws Exception {
        ServerSocket socket = serverSocket;
        serverSocket = null;
        if (socket != null) {
            socket.close();
        }
    }
}
