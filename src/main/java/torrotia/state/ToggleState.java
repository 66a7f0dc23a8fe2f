/*
 * Wraps an int kind that is fixed at construction; any value other than 0 and 1 is neither on nor
 * off.
 */
package torrotia.state;

public class ToggleState {
	public @interface Mode {
		int MODE_OFF = 0;
		int MODE_ON = 1;
	}


	private int kind;


	public ToggleState(int kind) {
		this.kind = kind;
	}


	public boolean isOn() {
		return kind == Mode.MODE_ON;
	}

	public boolean isOff() {
		return kind == Mode.MODE_OFF;
	}
}
