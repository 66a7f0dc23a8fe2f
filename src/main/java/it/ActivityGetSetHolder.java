/*
 * Holds one Activity reference behind a getter and a setter, so the held Activity can be swapped
 * after construction.
 */
package it;

import android.app.Activity;

public class ActivityGetSetHolder
{
    private Activity activity;

    public ActivityGetSetHolder(Activity activity)
    {
        this.activity = activity;
    }

    public Activity getActivity()
    {
        return activity;
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }
}
