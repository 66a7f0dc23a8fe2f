package com.renvozo.nortadex.common.event;

/**
 * External storage became available or unavailable.
 */
public class StorageStateEvent {
    public final boolean available;

    public StorageStateEvent(boolean available) {
        this.available = available;
    }
}
