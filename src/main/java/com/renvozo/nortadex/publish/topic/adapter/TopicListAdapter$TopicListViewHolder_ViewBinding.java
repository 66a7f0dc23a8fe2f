/*
 * Binds a TopicListViewHolder's two view fields to views found by id in the item layout and clears
 * them again on unbind.
 */
package com.renvozo.nortadex.publish.topic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class TopicListAdapter$TopicListViewHolder_ViewBinding<T extends TopicListAdapter.TopicListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TopicListAdapter$TopicListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredView fails with an error naming the field when the id is missing from the
    // layout, so the item layout must keep both ids.
    target.rlTopicListItemWrapper = Utils.findRequiredView(source, R.id.rl_topic_list_item_wrapper, "field 'rlTopicListItemWrapper'");
    target.tvTopicListItemDesc = Utils.findRequiredViewAsType(source, R.id.tv_topic_list_item_desc, "field 'tvTopicListItemDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlTopicListItemWrapper = null;
    target.tvTopicListItemDesc = null;

    this.target = null;
  }
}
