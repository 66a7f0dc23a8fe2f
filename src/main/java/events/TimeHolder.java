/*
 * Holds a time where a null Long becomes -1, plus a valid flag starting true.
 */
package events;

public class TimeHolder {

    public long time;

    public boolean valid = true;

    public TimeHolder(Long time) {
        this.time = null == time ? -1 : time.longValue();
    }
}
