/*
 * Share state codes as interface constants, plus a result callback carrying a type, text and two
 * flags.
 */
package app.share2;

public interface ShareStateListener {

	int STATE_IDLE = 0;
	int STATE_RUNNING = 1;
	int STATE_SUCCESS = 2;
	int STATE_CANCELLED = 3;
	int STATE_FAILED = 5;

	void onResult(int type, String info, boolean dismissLayer, boolean refereshImage);

}
