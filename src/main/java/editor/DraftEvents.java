package editor;

/**
 * Events about the saved drafts.
 */
public class DraftEvents {

    /** A draft was added, replaced or removed: the draft list reloads. */
    public static class DraftChangedEvent {
    }
}
