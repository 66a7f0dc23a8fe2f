package media;

/**
 * Stand-in for the media render engine's GPU quirks table (native GL, not available here): no
 * device is known to render reversed.
 */
public class GlCapabilities {
    public static boolean isReversed(boolean hint) {
        return false;
    }
}
