package it;

import android.app.Activity;

/**
 * Extends the login event type with two extra strings. The Activity is passed up to the parent
 * constructor and is not stored in this class.
 */
public class ActivityStringPairHolder extends event.LoginEvent
{
    public String firstText;
    public String secondText;

    public ActivityStringPairHolder(Activity activity, String firstText, String secondText)
    {
        super(activity);
        this.firstText = firstText;
        this.secondText = secondText;
    }


}
