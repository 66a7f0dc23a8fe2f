package media;

/**
 * Stand-in for the media render engine's ping-pong frame buffers (native GL). Without GL the two
 * buffers are ids; a processor's result names the texture that now holds the frame.
 */
public class DoubleBuffer {
    private final int width;
    private final int height;
    private int current = 1;
    private int alternate = 2;

    public DoubleBuffer(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getCurrentTexture() {
        return current;
    }

    public int getCurrentAltTexture() {
        return alternate;
    }

    public int getFboA() {
        return 1;
    }

    public int getFboB() {
        return 2;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void handleResult(int texture) {
        if (texture == alternate) {
            alternate = current;
            current = texture;
        }
    }
}
