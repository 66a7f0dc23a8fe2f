/*
 * Binds WebviewDebugActivity's fields and click handler. The constructor finds each view by id
 * inside source, stores it on the target, and attaches a debounced listener that calls
 * target.onClick. unbind undoes all of this and clears the target, so a second call throws.
 */
package com.renvozo.nortadex.common.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class WebviewDebugActivity_ViewBinding<T extends WebviewDebugActivity> implements Unbinder {
    protected T target;

    private View sourceView;

    @UiThread
    public WebviewDebugActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvUrlInput = Utils.findRequiredViewAsType(source, R.id.tv_url_input, "field 'tvUrlInput'", EditText.class);
        View view;
        // A single lookup serves both the mBtn field and the click binding. The description names
        // both so that a failure message points at each.
        view = Utils.findRequiredView(source, R.id.btn_webview_open_url, "field 'mBtn' and method 'onClick'");
        target.mBtn = Utils.castView(view, R.id.btn_webview_open_url, "field 'mBtn'", Button.class);
        // The clicked view is kept so that unbind can detach its listener after the target's
        // fields have been cleared.
        sourceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run. This check makes a repeated call fail loudly
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.tvUrlInput = null;
        target.mBtn = null;

        sourceView.setOnClickListener(null);
        sourceView = null;

        this.target = null;
    }
}
