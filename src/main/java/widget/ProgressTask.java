/*
 * Shows a waiting dialog, runs the subclass's work on a new thread, and dismisses the dialog on
 * the activity's main thread when the work ends, whether it returned or threw. execute creates and
 * shows the dialog itself, so it must be called on the main thread.
 */
package widget;

import android.app.Activity;
import android.app.ProgressDialog;

import com.renvozo.nortadex.R;

/**
 * Runs {@link #run()} off the main thread while a progress dialog covers the screen, then closes
 * the dialog on the main thread.
 */
public abstract class ProgressTask {

    private final Activity activity;
    /**
     * When this is true the user can close the dialog with back, but nothing stops the work, which
     * keeps running.
     */
    private final boolean cancelable;

    public ProgressTask(Activity activity, boolean cancelable) {
        this.activity = activity;
        this.cancelable = cancelable;
    }

    public abstract void run();

    public void execute() {
        final ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(activity.getString(R.string.sns_waitamoment));
        dialog.setCancelable(cancelable);
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ProgressTask.this.run();
                } finally {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The dismiss is skipped when the user has already cancelled the
                            // dialog.
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                }
            }
        }).start();
    }
}
