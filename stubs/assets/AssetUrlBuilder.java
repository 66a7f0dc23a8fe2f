package assets;

/**
 * Stand-in for the account SDK's asset path helper: the path of a file of the SDK's bundled web
 * pages under the app's assets (the pages themselves are not shipped; the stand-in sign-in page
 * does not load them).
 */
public final class AssetUrlBuilder {

    public static String getPath(String folder, String file) {
        return "/android_asset/" + folder + "/" + file;
    }

    private AssetUrlBuilder() {
    }
}
