package media;

/**
 * Stand-in for the media render engine's size type (the engine is native GL and not available
 * here): a mutable width and height.
 */
public class Size {
    public int width;
    public int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
