/*
 * Keeps one shared Toast, so repeated messages update a single toast. createToast must run before
 * the show methods; without a toast they either do nothing or report an error.
 */
package app.toast;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import report.ErrorReporter;

import java.lang.ref.WeakReference;

public class ToastHelper {

    private static WeakReference<Context> contextRef;
    private static Toast toast;
    public static int durationLong = Toast.LENGTH_LONG;
    public static int durationShort = Toast.LENGTH_SHORT;

    public static void createToast(Context context) {
        // A new toast is made only when none exists or when the context differs by identity from
        // the one last given.
        if (contextRef == null || contextRef.get() != context || toast == null) {
            contextRef = new WeakReference<Context>(context);
            toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
    }

    public static void release() {
        // After this, showText and showTextRes report a NullPointerException, and the other
        // shared-toast methods do nothing until createToast runs again.
        toast = null;
        System.gc();
    }

    public static void showTextRes(int resId) {
        try {
            toast.setText(resId);
            toast.show();
        } catch (NullPointerException e) {
            ErrorReporter.report(e);
        }
    }

    public static void showText(String text) {
        try {
            toast.setText(text);
            toast.show();
        } catch (NullPointerException e) {
            ErrorReporter.report(e);
        }
    }

    public static void showWithDuration(String text, int duration) {
        // Only LENGTH_SHORT (0) and LENGTH_LONG (1) pass; a value such as 5 or -1 falls back to
        // short.
        if (duration < 0 || duration > Toast.LENGTH_LONG) {
            duration = Toast.LENGTH_SHORT;
        }
        if (toast != null) {
            toast.setDuration(duration);
            toast.setText(text);
            toast.show();
        }
    }

    public static void showCentered(Context context, String text) {
        try {
            // This uses its own toast rather than the shared one, so the centre gravity does not
            // carry over to later messages.
            Toast mToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            mToast.setGravity(Gravity.CENTER, 0, 0);
            mToast.show();
        } catch (NullPointerException e) {
            ErrorReporter.report(e);
        }
    }

    public static void showLong(String text) {

        if (toast != null) {
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setText(text);
            toast.show();
        }
    }
}
