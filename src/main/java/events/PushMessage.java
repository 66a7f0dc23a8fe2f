package events;

/**
 * A push to show in the app while it is in use: the stored message's id (0 when it is not kept),
 * its title and text, the channel it came on (0 a plain push) and its link.
 */
public class PushMessage {

    public final long localMessageId;
    public final String title;
    public final String desc;
    public final int channel;
    public final String uri;

    public PushMessage(long localMessageId, String title, String desc, int channel, String uri) {
        this.localMessageId = localMessageId;
        this.title = title;
        this.desc = desc;
        this.channel = channel;
        this.uri = uri;
    }
}
