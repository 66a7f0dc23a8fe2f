package media;

/**
 * Stand-in for the media render engine's result packet: what the frame callback computed for one
 * frame (payload), how many faces it found (count) and the frame it belongs to (size).
 */
public class Packet {
    public Object payload;
    public int count;
    public int size;
}
