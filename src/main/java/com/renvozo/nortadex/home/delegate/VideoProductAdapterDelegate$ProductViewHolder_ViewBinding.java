/*
 * Connects a ProductViewHolder to its layout. The constructor looks up five views under source by
 * id and stores each, cast to the expected type, into the holder's fields, and unbind clears them
 * again. unbind can run once per binding; a second call finds target already cleared and throws.
 */
package com.renvozo.nortadex.home.delegate;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.MpGuideTextView;
import com.renvozo.nortadex.publish.widget.StaticTagLayout;
import com.renvozo.nortadex.video.NortaDexVideoPlayer;

public class VideoProductAdapterDelegate$ProductViewHolder_ViewBinding<T extends VideoProductAdapterDelegate.ProductViewHolder> implements Unbinder {
  /**
   * The holder being bound. It is set by the constructor and nulled by unbind, so null means the
   * bindings are cleared.
   */
  protected T target;

  @UiThread
  public VideoProductAdapterDelegate$ProductViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent from source or the
    // view has another type. A layout missing any of these ids therefore cannot be bound.
    target.videoHomeIntelligence = Utils.findRequiredViewAsType(source, R.id.video_home_intelligence, "field 'videoHomeIntelligence'", NortaDexVideoPlayer.class);
    target.homeVideoTagLayout = Utils.findRequiredViewAsType(source, R.id.home_video_tag_layout, "field 'homeVideoTagLayout'", StaticTagLayout.class);
    target.rlHomeRelatedGoods = Utils.findRequiredViewAsType(source, R.id.rl_home_related_goods, "field 'rlHomeRelatedGoods'", RecyclerView.class);
    target.tvHomeIntelligenceRelated = Utils.findRequiredViewAsType(source, R.id.tv_home_intelligence_related, "field 'tvHomeIntelligenceRelated'", MpGuideTextView.class);
    target.ivHomeRelatedGoodsArrowIc = Utils.findRequiredViewAsType(source, R.id.iv_home_related_goods_arrow_ic, "field 'ivHomeRelatedGoodsArrowIc'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoHomeIntelligence = null;
    target.homeVideoTagLayout = null;
    target.rlHomeRelatedGoods = null;
    target.tvHomeIntelligenceRelated = null;
    target.ivHomeRelatedGoodsArrowIc = null;

    // Nulling target last is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
