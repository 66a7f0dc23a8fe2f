package it;

import android.app.Activity;

/**
 * Groups an Activity with two strings in public fields, with no parent type; the constructor sets
 * all three at once.
 */
public class ActivityTwoStringPair
{
    public Activity activity;
    public String firstText;
    public String secondText;

    public ActivityTwoStringPair(Activity activity, String firstText, String secondText)
    {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
