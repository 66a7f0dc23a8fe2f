/*
 * Base fragment with toast helpers that work from any thread and a process-wide repeat-click
 * check.
 */
package com.renvozo.library.account.fragment;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.renvozo.library.application.BaseApplication;

import com.renvozo.nortadex.R;

public class AccountSdkBaseFragment extends Fragment {

    private static long lastActionTime = 0;

    /**
     * One static timestamp is shared by all fragments and updated on every call, even an ignored
     * one. With duration 500, calls at 1000 ms and 1300 ms make the second one return true.
     */
    public synchronized static boolean isRepeatClick(long duration) {
        boolean needIgnore = (System.currentTimeMillis() - lastActionTime < duration);
        lastActionTime = System.currentTimeMillis();
        return needIgnore;
    }

    protected void showNetworkError() {
        showToastResId(R.string.accountsdk_error_network);
    }

    public void showToastResId(int messageResId) {
        showToastResIdWithDuration(messageResId, Toast.LENGTH_SHORT);
    }

    public void showToastText(String message) {
        showToastWithDuration(message, Toast.LENGTH_SHORT);
    }

    public void showToastResIdWithDuration(int messageResId, int duration) {
        showToastWithDuration(BaseApplication.getApplication().getString(messageResId), duration);
    }

    public void showToastWithDuration(final String message, final int duration) {
        final Activity activity = getActivity();
        // No toast is shown once the fragment is detached.
        if (activity == null) {
            return;
        }
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Toast.makeText(getActivity().getApplicationContext(), message, duration).show();
        } else {
            // Off the main thread the toast is posted to the UI thread of the activity captured
            // above.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity.getApplication(), message, duration).show();
                }
            });
        }
    }

}
