package sign;

/**
 * Reads the keys that the app keeps in its resources. This build keeps them as they are: it holds
 * no decoder, so the text comes back unchanged.
 */
public class SignUtils {

    public static String decode(String stored, boolean unused) {
        return stored;
    }
}
