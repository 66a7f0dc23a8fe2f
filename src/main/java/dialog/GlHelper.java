/*
 * Shows the permission-refused notice as a dialog fragment holding a common dialog with a title, a
 * message and an OK button that only closes it.
 */
package dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.dialog.CommonDialog;

/**
 * Tells the user that a permission the page asked for (the camera, to record a video) was refused.
 */
public class GlHelper {

    public static void showPermissionDeniedDialog(FragmentManager fragmentManager) {
        // A DialogFragment is used so that the fragment manager recreates the dialog after a
        // configuration change; the tag names it there.
        new PermissionDeniedFragment().show(fragmentManager, "permission_denied");
    }

    public static class PermissionDeniedFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return new CommonDialog.Builder(getActivity())
                    .setTitle(R.string.common_permission_title)
                    .setMessage(R.string.common_permission_tips)
                    .setPositiveButton(android.R.string.ok, null)
                    .build();
        }
    }
}
