package events;

/**
 * The user's message counts changed (a push came, or a message was read): the channel it came on,
 * which is the message kind (BaseMessage's types), 0 for a plain push.
 */
public class MessageCountEvent {

    public final int channel;

    public MessageCountEvent(int channel) {
        this.channel = channel;
    }
}
