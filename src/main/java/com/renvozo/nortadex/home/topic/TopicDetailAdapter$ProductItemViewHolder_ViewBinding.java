/*
 * Links the five view fields of a ProductItemViewHolder to the row layout's views by id and type,
 * and nulls them again on unbind. findRequiredViewAsType looks a view up, casts it, and uses the
 * quoted field name in its error when the id is absent. unbind may run once only: target is
 * cleared at its end, so a second call throws IllegalStateException.
 */
package com.renvozo.nortadex.home.topic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.NoScrollTextView;

public class TopicDetailAdapter$ProductItemViewHolder_ViewBinding<T extends TopicDetailAdapter.ProductItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TopicDetailAdapter$ProductItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_home_topic_product_avatar, "field 'mIvAvatar'", RoundedImageView.class);
    target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tv_home_topic_product_nick, "field 'mTvNick'", TextView.class);
    target.mIvLike = Utils.findRequiredViewAsType(source, R.id.iv_home_topic_product_like, "field 'mIvLike'", ImageView.class);
    target.mTvLikeCnt = Utils.findRequiredViewAsType(source, R.id.tv_home_topic_product_like_cnt, "field 'mTvLikeCnt'", TextView.class);
    target.tvHomeTopicProductDesc = Utils.findRequiredViewAsType(source, R.id.tv_home_topic_product_desc, "field 'tvHomeTopicProductDesc'", NoScrollTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAvatar = null;
    target.mTvNick = null;
    target.mIvLike = null;
    target.mTvLikeCnt = null;
    target.tvHomeTopicProductDesc = null;

    this.target = null;
  }
}
