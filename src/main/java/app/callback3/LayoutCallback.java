package app.callback3;

/**
 * Told when a layout pass starts and when it has changed what is shown.
 */
public interface LayoutCallback {

    void onLayoutStart();

    void onLayoutChanged();

}
