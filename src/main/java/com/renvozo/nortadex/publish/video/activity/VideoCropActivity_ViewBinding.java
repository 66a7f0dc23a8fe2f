/*
 * Connects a VideoCropActivity to its layout with ButterKnife. The constructor looks up five views
 * by id, stores them in the activity's fields, and routes clicks on the next-step and back views
 * to the activity's single onClick(View). The binding keeps its own references to those two
 * clickable views so unbind() can detach their listeners. unbind() must come after the constructor
 * and only once, since a second call throws.
 */
package com.renvozo.nortadex.publish.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.publish.widget.LoadingProgressView;
import com.renvozo.nortadex.publish.widget.crop.ChooseVideoSectionBar;
import com.renvozo.nortadex.publish.widget.editor.MPVideoCutView;

public class VideoCropActivity_ViewBinding<T extends VideoCropActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind() can remove the listener; the activity also holds this view as
     * mTvNextStep.
     */
    private View viewNextStep;

    private View viewBack;

    @UiThread
    public VideoCropActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mpcutView = Utils.findRequiredViewAsType(source, R.id.mpvide_cut_view, "field 'mpcutView'", MPVideoCutView.class);
        target.mVideoCropBar = Utils.findRequiredViewAsType(source, R.id.video_bar, "field 'mVideoCropBar'", ChooseVideoSectionBar.class);
        target.mTvTimeLen = Utils.findRequiredViewAsType(source, R.id.tv_time_len, "field 'mTvTimeLen'", TextView.class);
        // Found once as a plain View and then cast, because the same view is both a field and a
        // click source; a missing id or a wrong type makes Utils throw with the quoted
        // description.
        view = Utils.findRequiredView(source, R.id.tv_publish_next_step, "field 'mTvNextStep' and method 'onClick'");
        target.mTvNextStep = Utils.castView(view, R.id.tv_publish_next_step, "field 'mTvNextStep'", TextView.class);
        viewNextStep = view;
        // The debouncing listener ignores any further click, on this or any other debounced view,
        // until the main thread has run the re-enable it posts after the first click, so a double
        // tap does not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mVideoProgressView = Utils.findRequiredViewAsType(source, R.id.publish_video_progress, "field 'mVideoProgressView'", LoadingProgressView.class);
        view = Utils.findRequiredView(source, R.id.iv_publish_back, "method 'onClick'");
        viewBack = view;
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
        // Because target is read into a local and this.target is cleared only at the end, a
        // repeated unbind fails here before it touches the already-null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mpcutView = null;
        target.mVideoCropBar = null;
        target.mTvTimeLen = null;
        target.mTvNextStep = null;
        target.mVideoProgressView = null;

        viewNextStep.setOnClickListener(null);
        viewNextStep = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
