package scheme;

/**
 * The app's own links (mallapp://wap.mall.example/..., which deeplink.DeepLinkRouter opens).
 */
public final class SchemeUriBuilder {

    /** An item's page, e.g. mallapp://wap.mall.example/item/11. */
    public static String buildItemUri(long itemId) {
        return "mallapp://wap.mall.example/item/" + itemId;
    }

    private SchemeUriBuilder() {
    }
}
