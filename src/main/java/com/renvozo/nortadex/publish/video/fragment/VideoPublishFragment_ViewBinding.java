/*
 * Connects a VideoPublishFragment to the views of its layout through Butter Knife. The constructor
 * looks up each required view by id, stores most of them in the fragment's fields, and routes
 * clicks on ten views to the fragment's single onClick(View). The private view fields here hold
 * only those clickable views, so that unbind can detach their listeners. After unbind the
 * fragment's view fields are null, and a second unbind throws.
 */
package com.renvozo.nortadex.publish.video.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.businessbase.widget.emoji.EmojiContainer;
import com.renvozo.nortadex.common.widget.NortadexAutoMatchEditText;
import com.renvozo.nortadex.common.widget.NortadexFlowView;
import com.renvozo.nortadex.common.widget.NortadexScrollView;

/**
 * Binding for one fragment instance and one inflated view tree; it holds the views it binds until
 * unbind is called.
 */
public class VideoPublishFragment_ViewBinding<T extends VideoPublishFragment> implements Unbinder {
    /**
     * Fragment receiving the bindings; it is null after unbind, and unbind uses that to detect a
     * repeated call.
     */
    protected T target;

    /**
     * Clickable views are kept only so unbind can remove their click listeners; the other bound
     * views have no listener to clear.
     */
    private View viewPublishContent;

    private View viewPublishFace;

    private View viewLocationWrapper;

    private View viewLocationDel;

    private View viewMoreTopic;

    private View viewSeeMoreTopic;

    private View viewSetCover;

    private View viewEditVideoWrapper;

    private View viewTopbarLeft;

    private View viewTopbarRight;

    /**
     * Expects source to be the root of the fragment's inflated layout. findRequiredView throws if
     * an id is missing, and castView throws if the view has another class. A layout change that
     * drops or retypes one of these views therefore fails here, not later as a null field.
     */
    @UiThread
    public VideoPublishFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mSlVideoPublishWrapper = Utils.findRequiredViewAsType(source, R.id.sl_video_publish_wrapper, "field 'mSlVideoPublishWrapper'", NortadexScrollView.class);
        View view;
        // The description names both the field and the method, so an error about a missing view
        // points to both of its uses.
        view = Utils.findRequiredView(source, R.id.et_video_publish_content, "field 'mEtPublishContent' and method 'onClick'");
        target.mEtPublishContent = Utils.castView(view, R.id.et_video_publish_content, "field 'mEtPublishContent'", NortadexAutoMatchEditText.class);
        viewPublishContent = view;
        // Every listener forwards to the same onClick, so the fragment must tell the sources apart
        // by v.getId(); DebouncingOnClickListener filters rapid repeat clicks before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvPublishContentLimit = Utils.findRequiredViewAsType(source, R.id.tv_video_publish_content_limit, "field 'mTvPublishContentLimit'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_video_publish_face, "field 'mIvVideoPublishFace' and method 'onClick'");
        target.mIvVideoPublishFace = Utils.castView(view, R.id.iv_video_publish_face, "field 'mIvVideoPublishFace'", ImageView.class);
        viewPublishFace = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_video_publish_location_wrapper, "field 'mRlLocationWrapper' and method 'onClick'");
        // Bound as a plain View with no cast, so the layout may use any view type for this id.
        target.mRlLocationWrapper = view;
        viewLocationWrapper = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvPublishLocation = Utils.findRequiredViewAsType(source, R.id.iv_video_publish_location, "field 'mIvPublishLocation'", ImageView.class);
        target.mTvPublishLocation = Utils.findRequiredViewAsType(source, R.id.tv_video_publish_location, "field 'mTvPublishLocation'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_video_publish_location_del, "field 'mIvVideoPublishLocationDel' and method 'onClick'");
        target.mIvVideoPublishLocationDel = Utils.castView(view, R.id.iv_video_publish_location_del, "field 'mIvVideoPublishLocationDel'", ImageView.class);
        viewLocationDel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvPublishVideoThumb = Utils.findRequiredViewAsType(source, R.id.iv_video_publish_video_thumb, "field 'mIvPublishVideoThumb'", ImageView.class);
        target.mTvPublishVideoSetCover = Utils.findRequiredViewAsType(source, R.id.tv_video_publish_video_set_cover, "field 'mTvPublishVideoSetCover'", TextView.class);
        target.mLlPublishTopicWrapper = Utils.findRequiredViewAsType(source, R.id.ll_video_publish_topic_wrapper, "field 'mLlPublishTopicWrapper'", LinearLayout.class);
        target.mLlTopicWrapper = Utils.findRequiredViewAsType(source, R.id.ll_video_topic_wrapper, "field 'mLlTopicWrapper'", NortadexFlowView.class);
        view = Utils.findRequiredView(source, R.id.tv_video_more_topic, "field 'mTvVideoMoreTopic' and method 'onClick'");
        target.mTvVideoMoreTopic = Utils.castView(view, R.id.tv_video_more_topic, "field 'mTvVideoMoreTopic'", TextView.class);
        viewMoreTopic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_video_see_more_topic, "field 'mIvVideoMoreTopic' and method 'onClick'");
        target.mIvVideoMoreTopic = Utils.castView(view, R.id.iv_video_see_more_topic, "field 'mIvVideoMoreTopic'", ImageView.class);
        viewSeeMoreTopic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEmojiContainer = Utils.findRequiredViewAsType(source, R.id.video_publish_emoji_wrapper, "field 'mEmojiContainer'", EmojiContainer.class);
        // From here on, the views are used only for clicks and get no fragment field, only a
        // reference kept here for unbind.
        view = Utils.findRequiredView(source, R.id.rl_publish_set_cover, "method 'onClick'");
        viewSetCover = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_publish_edit_video_wrapper, "method 'onClick'");
        viewEditVideoWrapper = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish_topbar_left, "method 'onClick'");
        viewTopbarLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_publish_topbar_right, "method 'onClick'");
        viewTopbarRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Drops the fragment's references into the view tree and detaches every click listener. Call
     * it when the fragment's views are destroyed; a second call throws IllegalStateException.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSlVideoPublishWrapper = null;
        target.mEtPublishContent = null;
        target.mTvPublishContentLimit = null;
        target.mIvVideoPublishFace = null;
        target.mRlLocationWrapper = null;
        target.mIvPublishLocation = null;
        target.mTvPublishLocation = null;
        target.mIvVideoPublishLocationDel = null;
        target.mIvPublishVideoThumb = null;
        target.mTvPublishVideoSetCover = null;
        target.mLlPublishTopicWrapper = null;
        target.mLlTopicWrapper = null;
        target.mTvVideoMoreTopic = null;
        target.mIvVideoMoreTopic = null;
        target.mEmojiContainer = null;

        // Each anonymous listener captures target, so the listeners are removed before the
        // references are dropped; otherwise a view still held elsewhere would keep the fragment
        // reachable.
        viewPublishContent.setOnClickListener(null);
        viewPublishContent = null;
        viewPublishFace.setOnClickListener(null);
        viewPublishFace = null;
        viewLocationWrapper.setOnClickListener(null);
        viewLocationWrapper = null;
        viewLocationDel.setOnClickListener(null);
        viewLocationDel = null;
        viewMoreTopic.setOnClickListener(null);
        viewMoreTopic = null;
        viewSeeMoreTopic.setOnClickListener(null);
        viewSeeMoreTopic = null;
        viewSetCover.setOnClickListener(null);
        viewSetCover = null;
        viewEditVideoWrapper.setOnClickListener(null);
        viewEditVideoWrapper = null;
        viewTopbarLeft.setOnClickListener(null);
        viewTopbarLeft = null;
        viewTopbarRight.setOnClickListener(null);
        viewTopbarRight = null;

        // Clearing target last marks the binding as released for the check at the top.
        this.target = null;
    }
}
