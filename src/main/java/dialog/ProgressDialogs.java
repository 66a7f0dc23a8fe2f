/*
 * Builds, but does not show, a themed dialog from the progress layout and puts the message in its
 * text view; the caller shows and dismisses it.
 */
package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.renvozo.nortadex.R;

/**
 * The share SDK's small waiting dialog: a spinner and a message.
 */
public class ProgressDialogs {

    public static Dialog create(Activity activity, String message, boolean cancelable) {
        Dialog dialog = new Dialog(activity, R.style.sns_progressdialog);
        dialog.setContentView(R.layout.lib_sns_progress_dialog);
        ((TextView) dialog.findViewById(R.id.txt_progress)).setText(message);
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
