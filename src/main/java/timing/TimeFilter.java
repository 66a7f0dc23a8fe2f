package timing;

/**
 * Maps the time stamps of rendered frames: accept tells whether a frame at that time is kept,
 * filter gives the time it is kept at. The base keeps every frame at its own time.
 */
public abstract class TimeFilter {

    public boolean accept(long currentTimeNanos) {
        return true;
    }

    public long filter(long currentTimeNanos) {
        return currentTimeNanos;
    }
}
