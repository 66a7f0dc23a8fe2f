package media;

/**
 * Stand-in for the media render engine's GL constants: the quad's vertex and texture coordinates
 * for each rotation.
 */
public class GlConstants {
    public static final float[] VERTEX_COORDS_0 = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    public static final float[] VERTEX_COORDS_90 = {1f, -1f, 1f, 1f, -1f, -1f, -1f, 1f};
    public static final float[] VERTEX_COORDS_180 = {1f, 1f, -1f, 1f, 1f, -1f, -1f, -1f};
    public static final float[] VERTEX_COORDS_270 = {-1f, 1f, -1f, -1f, 1f, 1f, 1f, -1f};
    public static final float[] TEXTURE_COORDS_0 = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};
    public static final float[] TEXTURE_COORDS_90 = {1f, 0f, 1f, 1f, 0f, 0f, 0f, 1f};
    public static final float[] TEXTURE_COORDS_180 = {1f, 1f, 0f, 1f, 1f, 0f, 0f, 0f};
    public static final float[] TEXTURE_COORDS_270 = {0f, 1f, 0f, 0f, 1f, 1f, 1f, 0f};
}
