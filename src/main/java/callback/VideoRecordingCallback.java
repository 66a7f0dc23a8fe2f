package callback;

/**
 * What the recording fragment asks of the screen that hosts it.
 */
public interface VideoRecordingCallback {

    /** Close was asked for: the host offers saving or leaving. */
    void checkExit();

    /** A take was stopped and its clip is ready to be filtered. */
    void onVideoReady();

    /** The user wants to pick a video from the device instead. */
    void goToCatalog();

    /** The recorder could not start. */
    void onRecordUnavailable();

    void onLoginRequired();

    /** The camera could not be opened or is not allowed yet. */
    void requestCameraPermission();

    void onStartRecord(boolean hasMusic);

    void showLoading();
}
