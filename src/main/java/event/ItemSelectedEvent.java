package event;

/**
 * Posted when the user likes or unlikes a product, so every row showing it updates.
 */
public class ItemSelectedEvent {
    private final long productId;
    private final boolean liked;

    public ItemSelectedEvent(long productId, boolean liked) {
        this.productId = productId;
        this.liked = liked;
    }

    public long getProductId() {
        return productId;
    }

    public boolean isLiked() {
        return liked;
    }
}
