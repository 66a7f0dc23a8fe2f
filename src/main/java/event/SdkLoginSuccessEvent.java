package event;

import android.app.Activity;

/**
 * Posted by the account SDK page when its login succeeded; activity is that page.
 */
public class SdkLoginSuccessEvent {
    public final Activity activity;

    public SdkLoginSuccessEvent(Activity activity) {
        this.activity = activity;
    }
}
