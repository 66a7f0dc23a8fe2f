/*
 * Fills RemarkEditActivity's edit field and counter text view from the inflated layout, throwing
 * if either id is missing or has the wrong type. unbind clears both fields and the target, and
 * throws IllegalStateException when called a second time. No listeners are attached, so there is
 * nothing else to detach.
 */
package com.renvozo.nortadex.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.NortadexEditText;

public class RemarkEditActivity_ViewBinding<T extends RemarkEditActivity> implements Unbinder {
    protected T target;

    @UiThread
    public RemarkEditActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mineIntroEdit = Utils.findRequiredViewAsType(source, R.id.mine_intro_edit, "field 'mineIntroEdit'", NortadexEditText.class);
        target.mNumberWatch = Utils.findRequiredViewAsType(source, R.id.mine_intro_number_control, "field 'mNumberWatch'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mineIntroEdit = null;
        target.mNumberWatch = null;

        this.target = null;
    }
}
