/*
 * Wraps a single Activity in a public field that the constructor sets.
 */
package it;

import android.app.Activity;

public class ActivityHolder
{
    public Activity activity;

    public ActivityHolder(Activity activity)
    {
        this.activity = activity;
    }
}
