/*
 * Binds CertificationActivity's fields and event handlers to the views under a source view, and
 * undoes that in unbind. The constructor looks up each id through Utils.findRequiredView or
 * findRequiredViewAsType, which fail with a message naming the field or method when the view is
 * missing or of the wrong type. Text watchers on both inputs and debounced click listeners on
 * commit and the two wrappers forward to the target's afterTextChange and onClick. Every view
 * given a listener is kept here so that unbind removes those same listener instances. unbind also
 * nulls the target's view fields and works only once.
 */
package com.renvozo.nortadex.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class CertificationActivity_ViewBinding<T extends CertificationActivity> implements Unbinder {
    /**
     * Set once in the constructor; unbind nulls it, and a null value marks the bindings as
     * released.
     */
    protected T target;

    /**
     * Kept only so unbind can detach the listener from this exact view.
     */
    private View userNameInputView;
    private TextWatcher userNameTextWatcher;
    private View identityInputView;
    private TextWatcher identityTextWatcher;
    private View commitView;
    private View frontWrapperView;
    private View backWrapperView;

    @UiThread
    public CertificationActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.et_mine_cer_username, "field 'mUserNameInput' and method 'afterTextChange'");
        target.mUserNameInput = Utils.castView(view, R.id.et_mine_cer_username, "field 'mUserNameInput'", EditText.class);
        userNameInputView = view;
        // Only afterTextChanged forwards, and both inputs call the same target method with no hint
        // of which one changed. The activity's handler rereads both fields anyway.
        userNameTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                target.afterTextChange(editable);
            }
        };
        ((TextView) view).addTextChangedListener(userNameTextWatcher);
        // The error layouts get fields only, no listeners, so unbind just nulls them.
        target.mUserNameLayout = Utils.findRequiredViewAsType(source, R.id.er_mine_cer_name, "field 'mUserNameLayout'", ErrorInfoEditLayout.class);
        view = Utils.findRequiredView(source, R.id.et_mine_cer_identity, "field 'mIdentityInput' and method 'afterTextChange'");
        target.mIdentityInput = Utils.castView(view, R.id.et_mine_cer_identity, "field 'mIdentityInput'", EditText.class);
        identityInputView = view;
        identityTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                target.afterTextChange(editable);
            }
        };
        ((TextView) view).addTextChangedListener(identityTextWatcher);
        target.mIdentityLayout = Utils.findRequiredViewAsType(source, R.id.er_mine_identity_name, "field 'mIdentityLayout'", ErrorInfoEditLayout.class);
        target.llCerIdentityFront = Utils.findRequiredViewAsType(source, R.id.ll_cer_identity_front_layout, "field 'llCerIdentityFront'", LinearLayout.class);
        target.ivCerIdentityFront = Utils.findRequiredViewAsType(source, R.id.iv_cer_identity_front, "field 'ivCerIdentityFront'", ImageView.class);
        target.llCerIdentityBack = Utils.findRequiredViewAsType(source, R.id.ll_cer_identity_back_layout, "field 'llCerIdentityBack'", LinearLayout.class);
        target.ivCerIdentityBack = Utils.findRequiredViewAsType(source, R.id.iv_cer_identity_back, "field 'ivCerIdentityBack'", ImageView.class);
        target.mCertificationApplyLayout = Utils.findRequiredViewAsType(source, R.id.mine_certification_apply_layout, "field 'mCertificationApplyLayout'", LinearLayout.class);
        target.mCertificationName = Utils.findRequiredViewAsType(source, R.id.mine_certification_name, "field 'mCertificationName'", TextView.class);
        target.mCertificationId = Utils.findRequiredViewAsType(source, R.id.mine_certification_id, "field 'mCertificationId'", TextView.class);
        target.mCertificationInfoLayout = Utils.findRequiredViewAsType(source, R.id.mine_certification_info_layout, "field 'mCertificationInfoLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.vp_mine_certification_commit, "field 'mCommit' and method 'onClick'");
        target.mCommit = Utils.castView(view, R.id.vp_mine_certification_commit, "field 'mCommit'", TextView.class);
        commitView = view;
        // DebouncingOnClickListener ignores a tap that comes before the previous debounced click
        // has re-enabled clicks, so a quick double tap on commit calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The wrapper views have no field on the target; only their click listener is bound, which
        // routes to the same onClick switch as commit.
        view = Utils.findRequiredView(source, R.id.ll_cer_identity_front_wrapper, "method 'onClick'");
        frontWrapperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cer_identity_back_wrapper, "method 'onClick'");
        backWrapperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws instead of detaching listeners twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mUserNameInput = null;
        target.mUserNameLayout = null;
        target.mIdentityInput = null;
        target.mIdentityLayout = null;
        target.llCerIdentityFront = null;
        target.ivCerIdentityFront = null;
        target.llCerIdentityBack = null;
        target.ivCerIdentityBack = null;
        target.mCertificationApplyLayout = null;
        target.mCertificationName = null;
        target.mCertificationId = null;
        target.mCertificationInfoLayout = null;
        target.mCommit = null;

        ((TextView) userNameInputView).removeTextChangedListener(userNameTextWatcher);
        userNameTextWatcher = null;
        userNameInputView = null;
        ((TextView) identityInputView).removeTextChangedListener(identityTextWatcher);
        identityTextWatcher = null;
        identityInputView = null;
        commitView.setOnClickListener(null);
        commitView = null;
        frontWrapperView.setOnClickListener(null);
        frontWrapperView = null;
        backWrapperView.setOnClickListener(null);
        backWrapperView = null;

        // Cleared last so the check at the top catches any later call.
        this.target = null;
    }
}
