/*
 * Plain event object with one mutable enabled flag, which is false until set.
 */
package events;

public class StatusEvent {

    public boolean enabled;
}
