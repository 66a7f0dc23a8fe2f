/*
 * Callback that hands a single string result back to its caller.
 */
package app.callback3;

public interface StringCallback {

    void onStringResult(String result);

}
