/*
 * Mutable holder for a single long id, with a public constructor and setter.
 */
package app.feed.event;

public class IdEvent {
    long id;

    public IdEvent(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
