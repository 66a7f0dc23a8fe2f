/*
 * Binds a VideoFilterActivity to its layout with ButterKnife. The constructor fills seventeen
 * activity fields with views found by id and attaches debounced click listeners to six views.
 * Every one of those listeners forwards to the activity's single onClick(View), which must tell
 * the views apart. Two clickable views, play and next-step, are also activity fields, while
 * beauty, go-left, go-right and back are held only in this binding. unbind() reverses both steps,
 * nulling the fields and removing the six listeners, and may be called just once.
 */
package com.renvozo.nortadex.publish.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.publish.widget.ImgFilterBeautyCheckView;
import com.renvozo.nortadex.publish.widget.LabelsLayout;
import com.renvozo.nortadex.publish.widget.LoadingProgressView;
import com.renvozo.nortadex.publish.widget.preview.VideoPreviewBar;

public class VideoFilterActivity_ViewBinding<T extends VideoFilterActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these six private references exists so unbind() can reach the clickable view again
     * and detach its listener; the activity has no field for four of them.
     */
    private View viewPlay;

    private View viewNextStep;

    private View viewBeauty;

    private View viewGoLeft;

    private View viewGoRight;

    private View viewBack;

    @UiThread
    public VideoFilterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Three fields, this one, mViewBottomAction and mViewVideo, are bound as plain View with
        // no type check, so any view with the id is accepted.
        target.mViewLayoutLoading = Utils.findRequiredView(source, R.id.view_common_loading_layout, "field 'mViewLayoutLoading'");
        // Looked up once and cast separately because this view feeds both the mIvPlay field and
        // the click binding; a missing view, or one that is not an ImageView, throws an exception
        // naming the field.
        view = Utils.findRequiredView(source, R.id.iv_publish_media_play, "field 'mIvPlay' and method 'onClick'");
        target.mIvPlay = Utils.castView(view, R.id.iv_publish_media_play, "field 'mIvPlay'", ImageView.class);
        viewPlay = view;
        // The listener captures the final target parameter rather than this.target, so clicks keep
        // reaching the activity until unbind() removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mVideoPlayerLabelsLayout = Utils.findRequiredViewAsType(source, R.id.video_publish_tag, "field 'mVideoPlayerLabelsLayout'", LabelsLayout.class);
        target.mCbFilter = Utils.findRequiredViewAsType(source, R.id.cb_filter, "field 'mCbFilter'", RadioButton.class);
        target.mCbLabel = Utils.findRequiredViewAsType(source, R.id.cb_label, "field 'mCbLabel'", RadioButton.class);
        target.mRlVideoLabel = Utils.findRequiredViewAsType(source, R.id.rl_publish_video_label, "field 'mRlVideoLabel'", RelativeLayout.class);
        target.mRcyEffect = Utils.findRequiredViewAsType(source, R.id.rv_publush_video_filter_effect, "field 'mRcyEffect'", RecyclerView.class);
        target.mRlEffect = Utils.findRequiredViewAsType(source, R.id.rl_publish_filter, "field 'mRlEffect'", RelativeLayout.class);
        target.mViewBottomAction = Utils.findRequiredView(source, R.id.view_publish_video_filter_bottom, "field 'mViewBottomAction'");
        target.mPbVideoProgress = Utils.findRequiredViewAsType(source, R.id.pb_publish_video_filter_progressbar, "field 'mPbVideoProgress'", ProgressBar.class);
        target.mVideoLabelPreviewBar = Utils.findRequiredViewAsType(source, R.id.video_label_preview_bar, "field 'mVideoLabelPreviewBar'", VideoPreviewBar.class);
        // Same pattern as the play button: one lookup serves both the mTvNextStep field and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.tv_publish_next_step, "field 'mTvNextStep' and method 'onClick'");
        target.mTvNextStep = Utils.castView(view, R.id.tv_publish_next_step, "field 'mTvNextStep'", TextView.class);
        viewNextStep = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCbBeauty = Utils.findRequiredViewAsType(source, R.id.cb_publish_video_beauty, "field 'mCbBeauty'", ImgFilterBeautyCheckView.class);
        target.mTvBeautyTips = Utils.findRequiredViewAsType(source, R.id.tv_publish_beauty_tips, "field 'mTvBeautyTips'", TextView.class);
        target.mIvThumb = Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mIvThumb'", ImageView.class);
        target.mViewVideo = Utils.findRequiredView(source, R.id.fl_video_area, "field 'mViewVideo'");
        target.mVideoProgressView = Utils.findRequiredViewAsType(source, R.id.publish_video_progress, "field 'mVideoProgressView'", LoadingProgressView.class);
        // Beauty, go-left, go-right and back are click-only and kept only by the binding, which is
        // why unbind() clears them through viewBeauty and its siblings rather than through the
        // activity.
        view = Utils.findRequiredView(source, R.id.rl_publish_video_beauty, "method 'onClick'");
        viewBeauty = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_video_edit_go_left, "method 'onClick'");
        viewGoLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_video_edit_go_right, "method 'onClick'");
        viewGoRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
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
        // A second unbind() fails here, because this.target is set to null only after all the
        // cleanup below has run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the activity's views be released even if the activity object
        // lives on.
        target.mViewLayoutLoading = null;
        target.mIvPlay = null;
        target.mVideoPlayerLabelsLayout = null;
        target.mCbFilter = null;
        target.mCbLabel = null;
        target.mRlVideoLabel = null;
        target.mRcyEffect = null;
        target.mRlEffect = null;
        target.mViewBottomAction = null;
        target.mPbVideoProgress = null;
        target.mVideoLabelPreviewBar = null;
        target.mTvNextStep = null;
        target.mCbBeauty = null;
        target.mTvBeautyTips = null;
        target.mIvThumb = null;
        target.mViewVideo = null;
        target.mVideoProgressView = null;

        // Removing the listeners drops the anonymous listeners that hold the activity, so the
        // views no longer reach it after unbinding.
        viewPlay.setOnClickListener(null);
        viewPlay = null;
        viewNextStep.setOnClickListener(null);
        viewNextStep = null;
        viewBeauty.setOnClickListener(null);
        viewBeauty = null;
        viewGoLeft.setOnClickListener(null);
        viewGoLeft = null;
        viewGoRight.setOnClickListener(null);
        viewGoRight = null;
        viewBack.setOnClickListener(null);
        viewBack = null;

        this.target = null;
    }
}
