/*
 * Connects a SettingsActivity to its layout. The constructor looks up the seven row views, stores
 * them in the activity's fields and attaches a debounced listener to six of them, all forwarding
 * to onItemClick; the message row is bound without a listener. Each view that got a listener is
 * remembered in a private field so unbind can remove it. unbind then clears the activity fields
 * and the target, and may run only once.
 */
package com.renvozo.nortadex.mine.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.ColumnView;

public class SettingsActivity_ViewBinding<T extends SettingsActivity> implements Unbinder {
    protected T target;

    /**
     * One field per row that received a listener; unbind relies on each being non-null, which
     * holds because a missing view throws before its field is set.
     */
    private View personalDataClick;
    private View accountClick;
    private View clearCacheClick;
    private View feedbackClick;
    private View aboutNortadexClick;
    private View logoutClick;

    @UiThread
    public SettingsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.personal_data, "field 'mPersonalData' and method 'onItemClick'");
        target.mPersonalData = Utils.castView(view, R.id.personal_data, "field 'mPersonalData'", ColumnView.class);
        personalDataClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                // onItemClick receives the clicked view and switches on its id, so the same
                // forwarding body serves every row.
                target.onItemClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.account, "field 'mAccount' and method 'onItemClick'");
        target.mAccount = Utils.castView(view, R.id.account, "field 'mAccount'", ColumnView.class);
        accountClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onItemClick(source);
            }
        });
        // mMessage is looked up and type-checked but gets no listener, which matches its absence
        // from the onItemClick id list.
        target.mMessage = Utils.findRequiredViewAsType(source, R.id.message, "field 'mMessage'", ColumnView.class);
        view = Utils.findRequiredView(source, R.id.clear_cache, "field 'mClearCache' and method 'onItemClick'");
        target.mClearCache = Utils.castView(view, R.id.clear_cache, "field 'mClearCache'", ColumnView.class);
        clearCacheClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onItemClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.feedback, "field 'mFeedback' and method 'onItemClick'");
        target.mFeedback = Utils.castView(view, R.id.feedback, "field 'mFeedback'", ColumnView.class);
        feedbackClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onItemClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.about_nortadex, "field 'mAboutNortadex' and method 'onItemClick'");
        target.mAboutNortadex = Utils.castView(view, R.id.about_nortadex, "field 'mAboutNortadex'", ColumnView.class);
        aboutNortadexClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onItemClick(source);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_mine_settings_logout, "field 'mTvLogout' and method 'onItemClick'");
        // The logout entry is a TextView rather than a ColumnView, but it uses the same forwarding
        // listener.
        target.mTvLogout = Utils.castView(view, R.id.tv_mine_settings_logout, "field 'mTvLogout'", TextView.class);
        logoutClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onItemClick(source);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws here, before it can dereference the click
        // fields that were already cleared.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.mPersonalData = null;
        target.mAccount = null;
        target.mMessage = null;
        target.mClearCache = null;
        target.mFeedback = null;
        target.mAboutNortadex = null;
        target.mTvLogout = null;

        // Detaching each listener drops the anonymous listener that captured target, so views that
        // outlive the activity do not keep it reachable.
        personalDataClick.setOnClickListener(null);
        personalDataClick = null;
        accountClick.setOnClickListener(null);
        accountClick = null;
        clearCacheClick.setOnClickListener(null);
        clearCacheClick = null;
        feedbackClick.setOnClickListener(null);
        feedbackClick = null;
        aboutNortadexClick.setOnClickListener(null);
        aboutNortadexClick = null;
        logoutClick.setOnClickListener(null);
        logoutClick = null;

        // Set last, so any later unbind call fails the check above.
        this.target = null;
    }
}
