/*
 * Bundles an Activity and a string. Both are reachable as public fields and through getters and
 * setters, and either way of access reads and writes the same two fields.
 */
package it;

import android.app.Activity;

public class ActivityTextHolder
{
    public Activity activity;
    public String text;

    public ActivityTextHolder(Activity activity, String text)
    {
        this.activity = activity;
        this.text = text;
    }

    public Activity getActivity()
    {
        return activity;
    }

    public void setActivity(Activity activity)
    {
        this.activity = activity;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String text)
    {
        this.text = text;
    }
}
