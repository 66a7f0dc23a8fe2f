package app.teltevex;

/**
 * Callbacks for drag and swipe gestures, fired by TelteVexCallback.
 */
public interface ItemMoveListener {

    /**
     * The return value is passed back from onMove as the move result.
     */
    boolean onMoved(int from, int to);

    void onSwiped(int position);
}
