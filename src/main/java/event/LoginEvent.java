package event;

import android.app.Activity;

/**
 * Posted by the account page when a login finished; activity is that page, closed by the receiver.
 */
public class LoginEvent {
    public final Activity activity;

    public LoginEvent(Activity activity) {
        this.activity = activity;
    }
}
