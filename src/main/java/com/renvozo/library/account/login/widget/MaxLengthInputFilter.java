/*
 * An input filter that caps a field's total length at maxLength, cutting an insertion down to the
 * room left and showing a toast whenever input had to be cut.
 */
package com.renvozo.library.account.login.widget;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.renvozo.nortadex.R;

public class MaxLengthInputFilter implements InputFilter {
    private int maxLength;
    private Activity activity;

    public MaxLengthInputFilter(Activity activity, int max) {
        this.maxLength = max;
        this.activity = activity;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //原输入框剩余输入字符数
        int keep = maxLength - (dest.length() - (dend - dstart));
        int add = end - start;
        if (keep < add) {
            Toast.makeText(activity, activity.getResources().getString(R.string.accountsdk_login_password_maxlength_error), Toast
                    .LENGTH_SHORT).show();
        }
        // When no room is left the insertion is dropped; returning null accepts the source
        // unchanged.
        if (keep <= 0) {
            return "";
        } else if (keep >= add) {
            return null; // keep original
        } else {
            return source.subSequence(start, start + keep);
        }
    }
}
