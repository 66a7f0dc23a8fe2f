package download;

/**
 * Callbacks of a block download (app.download2.DownloadTask).
 */
public class DownloadListeners {

    public interface FailureListener {
        void onFailure();
    }

    public interface ProgressListener {
        void onProgress(int percent);
    }
}
