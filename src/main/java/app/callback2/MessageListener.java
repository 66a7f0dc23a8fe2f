/*
 * Callback that receives a text message with an int level, alongside three predefined level
 * values.
 */
package app.callback2;

public interface MessageListener {

    int LEVEL_LOW = 16;
    int LEVEL_MEDIUM = 17;
    int LEVEL_HIGH = 18;

    void onMessage(int level, String message);
}
