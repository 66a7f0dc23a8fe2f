/*
 * Connects the KOL invite dialog's views to its fields and handlers. The constructor looks up each
 * view by id in the source layout and stores it on the target. It also registers a text watcher
 * and two debounced click listeners that call back into the target. It keeps the three views that
 * have listeners, plus the watcher, so unbind can detach them later. unbind must run once after
 * construction; a second call throws because target has been cleared.
 */
package com.renvozo.nortadex.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;

public class KolInviteDialogFragment_ViewBinding<T extends KolInviteDialogFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove inviteContentTextWatcher from the same view it was added to.
     */
    private View viewInviteContent;

    private TextWatcher inviteContentTextWatcher;

    private View viewInviteConfirm;

    private View viewInviteCancel;

    @UiThread
    public KolInviteDialogFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.ivMineKolAvatar = Utils.findRequiredViewAsType(source, R.id.iv_mine_kol_avatar, "field 'ivMineKolAvatar'", RoundedImageView.class);
        target.etMineKolNick = Utils.findRequiredViewAsType(source, R.id.et_mine_kol_nick, "field 'etMineKolNick'", TextView.class);
        target.etMineKolTag = Utils.findRequiredViewAsType(source, R.id.et_mine_kol_tag, "field 'etMineKolTag'", TextView.class);
        View view;
        // The required-view lookup fails on a missing id instead of returning null. The raw View
        // is held in view so it can be cast into the field and also given the watcher.
        view = Utils.findRequiredView(source, R.id.et_mine_kol_invite_content, "field 'etMineKolInviteContent' and method 'afterTextChanged'");
        target.etMineKolInviteContent = Utils.castView(view, R.id.et_mine_kol_invite_content, "field 'etMineKolInviteContent'", EditText.class);
        this.viewInviteContent = view;
        this.inviteContentTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The target's afterTextChanged handler is fed from onTextChanged, so it runs on
                // every edit with the text cast to Editable. The watcher's own afterTextChanged
                // below does nothing.
                target.afterTextChanged(Utils.castParam(s, "onTextChanged", 0, "afterTextChanged", 0, Editable.class));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(this.inviteContentTextWatcher);
        view = Utils.findRequiredView(source, R.id.tv_mine_kol_invite_confirm, "field 'tvMineKolInviteConfirm' and method 'onViewClick'");
        target.tvMineKolInviteConfirm = Utils.castView(view, R.id.tv_mine_kol_invite_confirm, "field 'tvMineKolInviteConfirm'", TextView.class);
        this.viewInviteConfirm = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself, so a
        // rapid double tap reaches onViewClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_kol_invite_cancel, "field 'tvMineKolInviteCancel' and method 'onViewClick'");
        target.tvMineKolInviteCancel = Utils.castView(view, R.id.tv_mine_kol_invite_cancel, "field 'tvMineKolInviteCancel'", TextView.class);
        this.viewInviteCancel = view;
        // Cancel shares onViewClick with confirm, so that handler must tell them apart by the
        // clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mInputCnt = Utils.findRequiredViewAsType(source, R.id.input_content_cnt, "field 'mInputCnt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target marks a finished unbind, so a second call fails here instead of
        // dereferencing cleared views.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

        target.ivMineKolAvatar = null;
        target.etMineKolNick = null;
        target.etMineKolTag = null;
        target.etMineKolInviteContent = null;
        target.tvMineKolInviteConfirm = null;
        target.tvMineKolInviteCancel = null;
        target.mInputCnt = null;

        ((TextView) this.viewInviteContent).removeTextChangedListener(this.inviteContentTextWatcher);
        this.inviteContentTextWatcher = null;
        this.viewInviteContent = null;
        this.viewInviteConfirm.setOnClickListener(null);
        this.viewInviteConfirm = null;
        this.viewInviteCancel.setOnClickListener(null);
        this.viewInviteCancel = null;

        this.target = null;
    }
}
