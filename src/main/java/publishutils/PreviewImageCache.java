package publishutils;

import java.util.HashSet;
import java.util.Set;

/**
 * The pictures the picker has handed to its preview: a marked path is in use, so its cached
 * preview must not be cleared.
 */
public class PreviewImageCache {

    private static final Set<String> USED = new HashSet<>();

    public static synchronized void markUsed(String path) {
        USED.add(path);
    }

}
