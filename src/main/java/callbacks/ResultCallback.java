/*
 * Callback that receives a count, a result string, a success flag and a code.
 */
package callbacks;

public interface ResultCallback {
    void onResult(Long successCount, String result, boolean success, int code);
}
