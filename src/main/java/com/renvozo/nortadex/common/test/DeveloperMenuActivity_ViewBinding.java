/*
 * Connects the two developer-menu cards to DeveloperMenuActivity.onClick and disconnects them
 * again. The constructor finds each view in source, keeps it in a field and sets a
 * DebouncingOnClickListener that forwards the clicked view. unbind clears those listeners and
 * fields and works only once.
 */
package com.renvozo.nortadex.common.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class DeveloperMenuActivity_ViewBinding<T extends DeveloperMenuActivity>
        implements Unbinder
{
    protected T target;

    private View serverConfigView;

    private View webviewDebugView;

    @UiThread
    public DeveloperMenuActivity_ViewBinding(final T target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id. The quoted text names the bound
        // method in that error.
        view = Utils.findRequiredView(source, R.id.cv_mine_server_config,
                "method 'onClick'");
        serverConfigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cv_mine_webview_debug,
                "method 'onClick'");
        webviewDebugView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind()
    {
        T target = this.target;
        if (target == null) {
            // A second unbind fails here, because the first one set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Removing the listeners drops their reference to the activity, so the views no longer
        // keep it reachable.
        serverConfigView.setOnClickListener(null);
        serverConfigView = null;
        webviewDebugView.setOnClickListener(null);
        webviewDebugView = null;

        this.target = null;
    }
}
