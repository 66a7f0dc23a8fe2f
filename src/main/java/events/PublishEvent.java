package events;

/**
 * Progress of a post sent in the background: state 2 progress (percent), 3 sent (the new post's
 * id and cover), 4 failed (the bean to keep as a draft).
 */
public class PublishEvent {

    private final int state;
    private final Object data;
    private final String coverPic;

    public PublishEvent(int state, Object data) {
        this(state, data, null);
    }

    public PublishEvent(int state, Object data, String coverPic) {
        this.state = state;
        this.data = data;
        this.coverPic = coverPic;
    }

    public int getState() {
        return state;
    }

    public Object getData() {
        return data;
    }

    public String getCoverPic() {
        return coverPic;
    }
}
