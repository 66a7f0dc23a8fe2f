/*
 * Carries one Activity in a public field that callers may read or overwrite.
 */
package it;

import android.app.Activity;

public class ActivityRefHolder
{
    public Activity activity;

    public ActivityRefHolder(Activity activity)
    {
        this.activity = activity;
    }
}
