/*
 * Assigns ContentAuthorHeaderVH's annotated view fields from the item view by id and clears them
 * on unbind. Each lookup is required, so a layout lacking one of the ids fails at construction
 * with the field name in the message.
 */
package com.renvozo.nortadex.home.content.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.AttentionView;

public class ContentAuthorHeaderVH_ViewBinding<T extends ContentAuthorHeaderVH> implements Unbinder {
  protected T target;

  @UiThread
  public ContentAuthorHeaderVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup both finds the view and checks its type, so an id pointing at the wrong widget
    // class also fails here.
    target.rvHomeUserAvatar = Utils.findRequiredViewAsType(source, R.id.rv_home_user_avatar, "field 'rvHomeUserAvatar'", ImageView.class);
    target.tvHomeUserName = Utils.findRequiredViewAsType(source, R.id.tv_home_content_user_name, "field 'tvHomeUserName'", TextView.class);
    target.tvPublishDate = Utils.findRequiredViewAsType(source, R.id.tv_home_content_publish_date, "field 'tvPublishDate'", TextView.class);
    target.mAttention = Utils.findRequiredViewAsType(source, R.id.at_home_content_attention, "field 'mAttention'", AttentionView.class);
    target.mIvVFlag = Utils.findRequiredViewAsType(source, R.id.iv_home_content_v_flag, "field 'mIvVFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvHomeUserAvatar = null;
    target.tvHomeUserName = null;
    target.tvPublishDate = null;
    target.mAttention = null;
    target.mIvVFlag = null;

    // Dropping the holder reference ends this binding; after this, the holder's fields stay null
    // until it is bound again.
    this.target = null;
  }
}
