package publishing;

/**
 * Whether a post is being sent in the background (set when sending starts, cleared when the
 * publish service is done); a second send waits for it.
 */
public class ProgressController {

    private static final ProgressController INSTANCE = new ProgressController();

    private volatile boolean publishing;

    public static ProgressController getInstance() {
        return INSTANCE;
    }

    public boolean isPublishing() {
        return publishing;
    }

    public void setPublishing(boolean publishing) {
        this.publishing = publishing;
    }
}
