/*
 * Pairs an Activity with one string in public fields that the constructor fills.
 */
package it;

import android.app.Activity;

public class ActivityStringHolder
{
    public Activity activity;
    public String text;

    public ActivityStringHolder(Activity activity, String text)
    {
        this.activity = activity;
        this.text = text;
    }
}
