/*
 * Connects an InvitationProcessFragment to its inflated layout: five view fields are looked up by
 * id, and three clickable views route their clicks to the fragment's onClick. The close view is
 * both the mClose field and a click source, so it is found once and then cast. unbind reverses
 * each step: it nulls the fields, removes the three listeners and drops its own references, and a
 * second call throws.
 */
package com.renvozo.nortadex.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class InvitationProcessFragment_ViewBinding<T extends InvitationProcessFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the listeners set on them. The approve and reject views have no
     * matching field on the fragment.
     */
    private View closeView;
    private View approveView;
    private View rejectView;

    @UiThread
    public InvitationProcessFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mDesc = Utils.findRequiredViewAsType(source, R.id.mine_invitation_desc, "field 'mDesc'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.mine_invitation_content, "field 'mContent'", TextView.class);
        // The description names both uses, so the error raised for a missing view reports the
        // field and the click method together.
        closeView = Utils.findRequiredView(source, R.id.mine_invitation_process_close, "field 'mClose' and method 'onClick'");
        target.mClose = Utils.castView(closeView, R.id.mine_invitation_process_close, "field 'mClose'", ImageView.class);
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
        // onClick only once.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.mine_invitation_avatar, "field 'mAvatar'", ImageView.class);
        target.mNameEN = Utils.findRequiredViewAsType(source, R.id.mine_invitation_name_en, "field 'mNameEN'", TextView.class);
        approveView = Utils.findRequiredView(source, R.id.tv_mine_kol_invite_approve, "method 'onClick'");
        approveView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        rejectView = Utils.findRequiredView(source, R.id.tv_mine_kol_invite_reject, "method 'onClick'");
        rejectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // This guard makes a second unbind fail loudly instead of dereferencing views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mDesc = null;
        target.mContent = null;
        target.mClose = null;
        target.mAvatar = null;
        target.mNameEN = null;

        // Listeners are removed so that a late click cannot reach a fragment whose view fields
        // have just been set to null.
        closeView.setOnClickListener(null);
        closeView = null;
        approveView.setOnClickListener(null);
        approveView = null;
        rejectView.setOnClickListener(null);
        rejectView = null;

        this.target = null;
    }
}
