/*
 * Binds a GoodsPublishFragment's layout views to its fields and sends their clicks to its single
 * onClick method, following Butter Knife's Unbinder contract. The constructor looks each view up
 * by id under the source view, casts it to the field's type, and for each of nine clickable views
 * keeps a private reference and installs a listener that forwards to target.onClick. Calls must
 * come in order: construct once on the main thread after the layout exists, then call unbind
 * exactly once when the fragment's views go away, since a second call throws.
 */
package com.renvozo.nortadex.publish.goods.fragment;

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
import com.renvozo.nortadex.common.widget.NortadexScrollView;

public class GoodsPublishFragment_ViewBinding<T extends GoodsPublishFragment> implements Unbinder {
  /**
   * The bound fragment; unbind sets it to null, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * This and the following private view fields exist only so unbind can detach the click listeners
   * the constructor installed.
   */
  private View etContentView;

  private View locationWrapperView;

  private View locationDelView;

  private View faceView;

  private View moreTopicView;

  private View seeMoreTopicView;

  private View topbarLeftView;

  private View topbarRightView;

  private View publishWrapperView;

  @UiThread
  public GoodsPublishFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mSlGoodsPublishWrapper = Utils.findRequiredViewAsType(source, R.id.sl_goods_publish_wrapper, "field 'mSlGoodsPublishWrapper'", NortadexScrollView.class);
    View view;
    // Looked up untyped first because the same view is both cast into a field and kept for
    // removing its click listener later.
    view = Utils.findRequiredView(source, R.id.et_goods_publish_content, "field 'mEtGoodsPublishContent' and method 'onClick'");
    target.mEtGoodsPublishContent = Utils.castView(view, R.id.et_goods_publish_content, "field 'mEtGoodsPublishContent'", NortadexAutoMatchEditText.class);
    etContentView = view;
    // Butter Knife's debouncing listener drops rapid repeat taps, so a quick double tap reaches
    // onClick once; the other eight click views use the same wrapper.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvGoodsPublishContentLimit = Utils.findRequiredViewAsType(source, R.id.tv_goods_publish_content_limit, "field 'mTvGoodsPublishContentLimit'", TextView.class);
    View view1;
    view1 = Utils.findRequiredView(source, R.id.rl_goods_publish_location_wrapper, "field 'mRlGoodsPublishLocationWrapper' and method 'onClick'");
    target.mRlGoodsPublishLocationWrapper = Utils.castView(view1, R.id.rl_goods_publish_location_wrapper, "field 'mRlGoodsPublishLocationWrapper'", RelativeLayout.class);
    locationWrapperView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvGoodsPublishLocation = Utils.findRequiredViewAsType(source, R.id.iv_goods_publish_location, "field 'mIvGoodsPublishLocation'", ImageView.class);
    target.mTvGoodsPublishLocation = Utils.findRequiredViewAsType(source, R.id.tv_goods_publish_location, "field 'mTvGoodsPublishLocation'", TextView.class);
    View view2;
    view2 = Utils.findRequiredView(source, R.id.iv_goods_publish_location_del, "field 'mIvGoodsPublishLocationDel' and method 'onClick'");
    target.mIvGoodsPublishLocationDel = Utils.castView(view2, R.id.iv_goods_publish_location_del, "field 'mIvGoodsPublishLocationDel'", ImageView.class);
    locationDelView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view3;
    view3 = Utils.findRequiredView(source, R.id.iv_goods_publish_face, "field 'mIvGoodsPublishFace' and method 'onClick'");
    target.mIvGoodsPublishFace = Utils.castView(view3, R.id.iv_goods_publish_face, "field 'mIvGoodsPublishFace'", ImageView.class);
    faceView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlGoodsTopicWrapper = Utils.findRequiredViewAsType(source, R.id.ll_goods_topic_wrapper, "field 'mLlGoodsTopicWrapper'", NortadexFlowView.class);
    View view4;
    view4 = Utils.findRequiredView(source, R.id.tv_goods_more_topic, "field 'mTvGoodsMoreTopic' and method 'onClick'");
    target.mTvGoodsMoreTopic = Utils.castView(view4, R.id.tv_goods_more_topic, "field 'mTvGoodsMoreTopic'", TextView.class);
    moreTopicView = view4;
    view4.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view5;
    view5 = Utils.findRequiredView(source, R.id.iv_goods_see_more_topic, "field 'mIvGoodsMoreTopic' and method 'onClick'");
    target.mIvGoodsMoreTopic = Utils.castView(view5, R.id.iv_goods_see_more_topic, "field 'mIvGoodsMoreTopic'", ImageView.class);
    seeMoreTopicView = view5;
    view5.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlGoodsPublishTopicWrapper = Utils.findRequiredViewAsType(source, R.id.ll_goods_publish_topic_wrapper, "field 'mLlGoodsPublishTopicWrapper'", LinearLayout.class);
    target.mEmojiContainer = Utils.findRequiredViewAsType(source, R.id.goods_publish_emoji_wrapper, "field 'mEmojiContainer'", EmojiContainer.class);
    View view6;
    // The two top bar buttons and the publish wrapper are bound only for clicks, so the fragment
    // holds no field for them and only ever sees them as the view passed to onClick.
    view6 = Utils.findRequiredView(source, R.id.tv_publish_topbar_left, "method 'onClick'");
    topbarLeftView = view6;
    view6.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view7;
    view7 = Utils.findRequiredView(source, R.id.tv_publish_topbar_right, "method 'onClick'");
    topbarRightView = view7;
    view7.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    View view8;
    view8 = Utils.findRequiredView(source, R.id.publish_goods_wrapper, "method 'onClick'");
    publishWrapperView = view8;
    view8.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses overriding this must call super, as the annotation requires; it releases the
   * fragment's 13 view fields and the nine listeners so the views and this binding no longer
   * reference the fragment.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; stopping here keeps the already-nulled listener
    // fields from being dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every field the constructor filled so the fragment no longer holds views from a
    // layout that is gone.
    target.mSlGoodsPublishWrapper = null;
    target.mEtGoodsPublishContent = null;
    target.mTvGoodsPublishContentLimit = null;
    target.mRlGoodsPublishLocationWrapper = null;
    target.mIvGoodsPublishLocation = null;
    target.mTvGoodsPublishLocation = null;
    target.mIvGoodsPublishLocationDel = null;
    target.mIvGoodsPublishFace = null;
    target.mLlGoodsTopicWrapper = null;
    target.mTvGoodsMoreTopic = null;
    target.mIvGoodsMoreTopic = null;
    target.mLlGoodsPublishTopicWrapper = null;
    target.mEmojiContainer = null;

    // Removing each listener drops the anonymous class's captured reference to the fragment before
    // the stored view is released.
    etContentView.setOnClickListener(null);
    etContentView = null;
    locationWrapperView.setOnClickListener(null);
    locationWrapperView = null;
    locationDelView.setOnClickListener(null);
    locationDelView = null;
    faceView.setOnClickListener(null);
    faceView = null;
    moreTopicView.setOnClickListener(null);
    moreTopicView = null;
    seeMoreTopicView.setOnClickListener(null);
    seeMoreTopicView = null;
    topbarLeftView.setOnClickListener(null);
    topbarLeftView = null;
    topbarRightView.setOnClickListener(null);
    topbarRightView = null;
    publishWrapperView.setOnClickListener(null);
    publishWrapperView = null;


    // Cleared last, marking this binding as spent for the check at the top.
    this.target = null;
  }
}
