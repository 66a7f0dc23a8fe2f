package it;

import android.app.Activity;

/**
 * Posted by the account SDK's web page activity at each step of its life: 1 create, 2 restart,
 * 3 start, 4 resume, 5 pause, 6 stop, 7 destroy.
 */
public class ActivityLifecycleEvent
{
    public Activity activity;
    public int state;

    public ActivityLifecycleEvent(Activity activity, int state)
    {
        this.activity = activity;
        this.state = state;
    }
}
