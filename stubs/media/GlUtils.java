package media;

/**
 * Stand-in for the media render engine's GL helpers. There is no GL context on the JVM, so
 * textures are handed out as ids only, counting up.
 */
public class GlUtils {
    private static int nextTexture = 1;

    public static synchronized void allocateTextures(int[] textures, int width, int height) {
        for (int i = 0; i < textures.length; i++) {
            textures[i] = nextTexture++;
        }
    }
}
