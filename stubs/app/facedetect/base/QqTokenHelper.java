package app.facedetect.base;

import android.content.Context;

/**
 * Stand-in for the QQ SDK's kept sign-in token (QQ's SDK is not served, and its platform stand-in
 * answers "not installed"): nobody signs in with QQ here, so there is no token.
 */
public class QqTokenHelper {

    public static String readAccessToken(Context context) {
        return null;
    }

    public static String readExpiresIn(Context context) {
        return null;
    }
}
