/*
 * Holds an int state whose two flag constants are the distinct bits 1 and 2.
 */
package events;

public class StateHolder {
    public static final int STATE_IDLE = 1;
    public static final int STATE_ACTIVE = 1 << 1;

    public int state;
}
