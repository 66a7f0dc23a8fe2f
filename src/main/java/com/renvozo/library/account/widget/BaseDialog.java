/*
 * Base dialog that sizes content views to a fixed share of the screen width and can mark itself as
 * not showing without dismissing, by writing the framework Dialog's showing flag through
 * reflection.
 */
package com.renvozo.library.account.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import report.ErrorReporter;
import java.lang.reflect.Field;
import com.renvozo.nortadex.common.utils.DensityUtils;

public class BaseDialog extends Dialog {

    public static final float DIALOG_WIDTH_RATIO = 0.875f;

    private boolean hidden;

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void setContentView(View view) {
        // Example: a 1080px-wide screen gives content 945px wide, with height wrapping the
        // content.
        int width = (int) (DensityUtils.getScreenWidth(getContext()) * DIALOG_WIDTH_RATIO);
        super.setContentView(view, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
        try {
            // The field is looked up on Dialog itself because getDeclaredField does not search
            // superclasses; any reflection failure is reported and leaves the flag unchanged.
            Class show = getClass().getClassLoader().loadClass(Dialog.class.getName());
            Field mShowingField = show.getDeclaredField("mShowing");
            mShowingField.setAccessible(true);
            mShowingField.set(this, !hidden);
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Resets the hidden state only after the framework dismissal has run.
        if (hidden) {
            setHidden(false);
        }
    }
}
