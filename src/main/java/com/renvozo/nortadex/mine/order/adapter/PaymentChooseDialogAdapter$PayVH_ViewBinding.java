/*
 * Fills the icon, title and radio-indicator fields of a PaymentChooseDialogAdapter.PayVH from its
 * item view, and clears them on unbind. Each lookup throws if the id is absent or the view is of
 * another class, so the holder is complete once its constructor returns.
 */
package com.renvozo.nortadex.mine.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class PaymentChooseDialogAdapter$PayVH_ViewBinding<T extends PaymentChooseDialogAdapter.PayVH>
        implements Unbinder {
    protected T target;

    @UiThread
    public PaymentChooseDialogAdapter$PayVH_ViewBinding(T target, View source) {
        this.target = target;

        target.minePayDialogIcon = Utils.findRequiredViewAsType(source, R.id.mine_pay_dialog_icon, "field 'minePayDialogIcon'",
                ImageView.class);
        target.minePayDialogTitle = Utils.findRequiredViewAsType(source, R.id.mine_pay_dialog_title, "field 'minePayDialogTitle'",
                TextView.class);
        target.minePayDialogRadio = Utils.findRequiredViewAsType(source, R.id.mine_pay_dialog_radio, "field 'minePayDialogRadio'",
                ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so a second call throws rather than
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.minePayDialogIcon = null;
        target.minePayDialogTitle = null;
        target.minePayDialogRadio = null;

        this.target = null;
    }
}
