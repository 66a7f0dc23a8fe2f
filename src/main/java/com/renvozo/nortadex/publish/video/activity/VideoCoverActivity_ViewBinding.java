/*
 * Binds the cover screen's views to VideoCoverActivity's fields and routes both button taps to its
 * onClick. The constructor looks up each required view by id and casts it to the declared type,
 * and unbind undoes every assignment and listener. The two must run in that order, and unbind
 * works only once.
 */
package com.renvozo.nortadex.publish.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.publish.widget.cover.ChooseCoverBar;

public class VideoCoverActivity_ViewBinding<T extends VideoCoverActivity> implements Unbinder {
    protected T target;

    private View cancelView;
    private View finishView;

    @UiThread
    public VideoCoverActivity_ViewBinding(final T target, View source) {
        this.target = target;
        // The description string is used in the error raised when the layout lacks this view.
        View cancelViewSource = Utils.findRequiredView(source, R.id.tv_video_cover_cancel, "field 'tvVideoCoverCancel' and method 'onClick'");
        target.tvVideoCoverCancel = Utils.castView(cancelViewSource,
                R.id.tv_video_cover_cancel, "field 'tvVideoCoverCancel'", TextView.class);
        cancelView = cancelViewSource;
        // A debouncing listener wraps onClick, on top of the activity's own fast-click check.
        cancelViewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
        View finishViewSource = Utils.findRequiredView(source, R.id.tv_video_cover_finish, "field 'tvVideoCoverFinish' and method 'onClick'");
        target.tvVideoCoverFinish = Utils.castView(finishViewSource,
                R.id.tv_video_cover_finish, "field 'tvVideoCoverFinish'", TextView.class);
        finishView = finishViewSource;
        finishViewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view)
            {
                target.onClick(view);
            }
        });
        target.mChooseCoverBar = Utils.findRequiredViewAsType(source,
                R.id.choose_cover_bar, "field 'mChooseCoverBar'", ChooseCoverBar.class);
        target.mImgCoverShow = Utils.findRequiredViewAsType(source,
                R.id.img_cover_show, "field 'mImgCoverShow'", ImageView.class);
        target.mTvTimeLen = Utils.findRequiredViewAsType(source,
                R.id.tv_time_len, "field 'mTvTimeLen'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            // A second unbind throws, because the target reference was cleared by the first.
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvVideoCoverCancel = null;
        target.tvVideoCoverFinish = null;
        target.mChooseCoverBar = null;
        target.mImgCoverShow = null;
        target.mTvTimeLen = null;

        // The listeners are removed so the retained views no longer reach the activity through
        // their click handlers.
        cancelView.setOnClickListener(null);
        cancelView = null;
        finishView.setOnClickListener(null);
        finishView = null;
        this.target = null;
    }
}
