/*
 * Routes taps on the two preview images to TestPreviewActivity.onClick and undoes that on unbind.
 * The constructor keeps each view in a field and gives it a DebouncingOnClickListener that
 * forwards the view. That listener drops repeat taps until it re-enables itself on the next
 * main-loop pass. unbind clears listeners and fields once and throws if called again.
 */
package com.renvozo.nortadex.common.test;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class TestPreviewActivity_ViewBinding<T extends TestPreviewActivity>
        implements Unbinder
{
    protected T target;

    private View testImageView;

    private View testImageView2;

    @UiThread
    public TestPreviewActivity_ViewBinding(final T target, View source)
    {
        this.target = target;

        View view;
        // findRequiredView throws when an id is missing, so the layout must contain both image
        // views.
        view = Utils.findRequiredView(source, R.id.test_image,
                "method 'onClick'");
        testImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0)
            {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.test_image2,
                "method 'onClick'");
        testImageView2 = view;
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
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the listeners ends their hold on the activity; the fields are then nulled as
        // well.
        testImageView.setOnClickListener(null);
        testImageView = null;
        testImageView2.setOnClickListener(null);
        testImageView2 = null;

        this.target = null;
    }
}
