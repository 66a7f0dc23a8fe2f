/*
 * Single-method callback that is handed an Exception to react to.
 */
package app.callback2;

public interface ErrorListener {

    void onError(Exception e);
}
