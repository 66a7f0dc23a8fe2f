package presenter;

/**
 * Whether the recording screen is in front (1) or gone (0).
 */
public class RecordingStatus {

    private static int status;

    public static void setStatus(int value) {
        status = value;
    }

    public static void reset() {
        status = 0;
    }
}
