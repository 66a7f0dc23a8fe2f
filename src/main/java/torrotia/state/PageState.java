/*
 * Tracks a four-value page state as a plain int: idle, active, done and closed. A new instance
 * starts idle because the int field defaults to 0. reset moves the state to active, and setFlag
 * ends it as either closed or done.
 */
package torrotia.state;

public class PageState {
	private static final int STATE_IDLE = 0;
	private static final int STATE_ACTIVE = 1;
	private static final int STATE_DONE = 2;
	private static final int STATE_CLOSED = 3;

	private int state;


	public int getState() {return state;}
	public void setState(int state) {this.state = state;}
	public boolean isIdle() {return state == STATE_IDLE;}
	public boolean isActive() {return state == STATE_ACTIVE;}
	public boolean isDone() {return state == STATE_DONE;}
	public boolean isClosed() {return state == STATE_CLOSED;}

	public void reset() {
		state = STATE_ACTIVE;
	}

	// true moves to the closed state, false to the done state
	public void setFlag(boolean flag) {
		setState(flag ? STATE_CLOSED : STATE_DONE);
	}
}
