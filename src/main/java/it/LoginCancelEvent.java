package it;

/**
 * Posted when the user closes the account SDK's login screen without signing in.
 */
public class LoginCancelEvent
{
}
