package outputpath;

/**
 * Events of the video publish flow.
 */
public class OutputPathProvider {

    /** A video was sent from the publish screen. */
    public static class PublishExitEvent {
    }

    /** The publish screen was left with its video saved as a draft. */
    public static class DraftExitEvent {
    }
}
