package events;

/**
 * Posted when one of the user's addresses was deleted, so lists showing it drop it.
 */
public class DeleteAddressEvent {
    private final Long addressId;

    public DeleteAddressEvent(Long addressId) {
        this.addressId = addressId;
    }

    public Long getAddressId() {
        return addressId;
    }
}
