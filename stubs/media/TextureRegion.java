package media;

/**
 * Stand-in for the media render engine's texture region (the engine is native GL): a rectangle in
 * texture pixels.
 */
public class TextureRegion {
    public int x;
    public int y;
    public int width;
    public int height;

    public void copyFrom(TextureRegion other) {
        x = other.x;
        y = other.y;
        width = other.width;
        height = other.height;
    }
}
