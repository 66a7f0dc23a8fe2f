/*
 * Butter Knife binding for ImagePublishFragment. The constructor looks up views in the source
 * layout by id and assigns them to the fragment's fields. For eight of them it attaches debouncing
 * click listeners that all forward to the fragment's single onClick. Those clickable views are
 * also kept in private fields here so that unbind can detach their listeners. unbind may run only
 * once after construction: it clears the fragment's fields and the listeners, then nulls target,
 * so a second call throws IllegalStateException.
 */
package com.renvozo.nortadex.publish.image.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.businessbase.widget.emoji.EmojiContainer;
import com.renvozo.nortadex.common.widget.NortadexAutoMatchEditText;
import com.renvozo.nortadex.common.widget.NortadexFlowView;
import com.renvozo.nortadex.common.widget.NortadexGridView;
import com.renvozo.nortadex.common.widget.NortadexScrollView;

/**
 * The fragment's bound fields are written directly, so they must be visible from this package
 * rather than private.
 */
public class ImagePublishFragment_ViewBinding<T extends ImagePublishFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind, and also serves as the flag that tells unbind
     * whether bindings were already cleared.
     */
    protected T target;

    /**
     * Each private View here holds one clickable view only so that unbind can remove its listener.
     */
    private View etContentView;

    private View rlLocationWrapperView;

    private View ivLocationDelView;

    private View ivFaceView;

    private View tvMoreTopicView;

    private View ivSeeMoreTopicView;

    private View tvTopbarLeftView;

    private View tvTopbarRightView;

    /**
     * Must run on the UI thread. A missing id in source makes Butter Knife's lookup throw, and the
     * quoted description names the field or method in that error.
     */
    @UiThread
    public ImagePublishFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType combines the lookup with a cast to the field's type.
        target.mSlImagePublishWrapper = Utils.findRequiredViewAsType(source, R.id.sl_image_publish_wrapper, "field 'mSlImagePublishWrapper'", NortadexScrollView.class);
        // The description names both the field and onClick because this view serves as both a
        // bound field and a click source.
        view = Utils.findRequiredView(source, R.id.et_image_publish_content, "field 'mEtImagePublishContent' and method 'onClick'");
        target.mEtImagePublishContent = Utils.castView(view, R.id.et_image_publish_content, "field 'mEtImagePublishContent'", NortadexAutoMatchEditText.class);
        etContentView = view;
        // The debouncing listener drops a click that arrives while a previous click is still being
        // re-enabled, so quick double taps fire onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view calls the same onClick, so the fragment has to tell them
                // apart by the id of v.
                target.onClick(v);
            }
        });
        target.mTvImagePublishContentLimit = Utils.findRequiredViewAsType(source, R.id.tv_image_publish_content_limit, "field 'mTvImagePublishContentLimit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_image_publish_location_wrapper, "field 'mRlImagePublishLocationWrapper' and method 'onClick'");
        target.mRlImagePublishLocationWrapper = Utils.castView(view, R.id.rl_image_publish_location_wrapper, "field 'mRlImagePublishLocationWrapper'", RelativeLayout.class);
        rlLocationWrapperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvImagePublishLocation = Utils.findRequiredViewAsType(source, R.id.iv_image_publish_location, "field 'mIvImagePublishLocation'", ImageView.class);
        target.mTvImagePublishLocation = Utils.findRequiredViewAsType(source, R.id.tv_image_publish_location, "field 'mTvImagePublishLocation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_image_publish_location_del, "field 'mIvImagePublishLocationDel' and method 'onClick'");
        target.mIvImagePublishLocationDel = Utils.castView(view, R.id.iv_image_publish_location_del, "field 'mIvImagePublishLocationDel'", ImageView.class);
        ivLocationDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_image_publish_face, "field 'mIvImagePublishFace' and method 'onClick'");
        target.mIvImagePublishFace = Utils.castView(view, R.id.iv_image_publish_face, "field 'mIvImagePublishFace'", ImageView.class);
        ivFaceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mGvImageWrapper = Utils.findRequiredViewAsType(source, R.id.gv_image_wrapper, "field 'mGvImageWrapper'", NortadexGridView.class);
        target.mLlImageTopicWrapper = Utils.findRequiredViewAsType(source, R.id.ll_image_topic_wrapper, "field 'mLlImageTopicWrapper'", NortadexFlowView.class);
        view = Utils.findRequiredView(source, R.id.tv_image_more_topic, "field 'mTvImageMoreTopic' and method 'onClick'");
        target.mTvImageMoreTopic = Utils.castView(view, R.id.tv_image_more_topic, "field 'mTvImageMoreTopic'", TextView.class);
        tvMoreTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_image_see_more_topic, "field 'mIvImageMoreTopic' and method 'onClick'");
        target.mIvImageMoreTopic = Utils.castView(view, R.id.iv_image_see_more_topic, "field 'mIvImageMoreTopic'", ImageView.class);
        ivSeeMoreTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlImagePublishTopicWrapper = Utils.findRequiredViewAsType(source, R.id.ll_image_publish_topic_wrapper, "field 'mLlImagePublishTopicWrapper'", LinearLayout.class);
        target.mEmojiContainer = Utils.findRequiredViewAsType(source, R.id.image_publish_emoji_wrapper, "field 'mEmojiContainer'", EmojiContainer.class);
        // The two top-bar views are bound for clicks only and have no field in the fragment, so
        // their description names just the method.
        view = Utils.findRequiredView(source, R.id.tv_publish_topbar_left, "method 'onClick'");
        tvTopbarLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish_topbar_right, "method 'onClick'");
        tvTopbarRightView = view;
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
        // Reads target into a local so that the null check and the field clearing all use the same
        // reference.
        T target = this.target;
        // A second unbind, or one after target was cleared, fails here instead of dereferencing
        // null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's view fields stops it from holding views after its layout is gone.
        target.mSlImagePublishWrapper = null;
        target.mEtImagePublishContent = null;
        target.mTvImagePublishContentLimit = null;
        target.mRlImagePublishLocationWrapper = null;
        target.mIvImagePublishLocation = null;
        target.mTvImagePublishLocation = null;
        target.mIvImagePublishLocationDel = null;
        target.mIvImagePublishFace = null;
        target.mGvImageWrapper = null;
        target.mLlImageTopicWrapper = null;
        target.mTvImageMoreTopic = null;
        target.mIvImageMoreTopic = null;
        target.mLlImagePublishTopicWrapper = null;
        target.mEmojiContainer = null;

        // Each listener is removed before its reference is dropped, so a stale view can no longer
        // call back into the fragment.
        etContentView.setOnClickListener(null);
        etContentView = null;
        rlLocationWrapperView.setOnClickListener(null);
        rlLocationWrapperView = null;
        ivLocationDelView.setOnClickListener(null);
        ivLocationDelView = null;
        ivFaceView.setOnClickListener(null);
        ivFaceView = null;
        tvMoreTopicView.setOnClickListener(null);
        tvMoreTopicView = null;
        ivSeeMoreTopicView.setOnClickListener(null);
        ivSeeMoreTopicView = null;
        tvTopbarLeftView.setOnClickListener(null);
        tvTopbarLeftView = null;
        tvTopbarRightView.setOnClickListener(null);
        tvTopbarRightView = null;

        // Marks the binding as cleared, which the check at the top of unbind relies on.
        this.target = null;
    }
}
