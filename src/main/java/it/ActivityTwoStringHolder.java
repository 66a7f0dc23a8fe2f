package it;

import android.app.Activity;

/**
 * Adds two strings to the login-success event type. The Activity is handed to the parent
 * constructor and is not kept as a field here.
 */
public class ActivityTwoStringHolder extends event.SdkLoginSuccessEvent
{
    public String firstText;
    public String secondText;

    public ActivityTwoStringHolder(Activity activity, String firstText, String secondText)
    {
        super(activity);
        this.firstText = firstText;
        this.secondText = secondText;
    }
}
