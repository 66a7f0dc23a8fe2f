package coverevent;

/** The cover picker's choice: the time in ms of the frame that becomes the video's cover. */
public class CoverTimeEvent {
    public final int timeAt;

    public CoverTimeEvent(int timeAt) {
        this.timeAt = timeAt;
    }
}
