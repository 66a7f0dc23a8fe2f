/*
 * Looks up the five views of a KOL list row by id and stores them in the matching fields of
 * ItemKolListAdapter.KolListViewHolder, then nulls those fields again on unbind. The target is
 * held from construction until unbind, so a holder can be unbound once and a second call throws.
 */
package com.renvozo.nortadex.home.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.AttentionView;

public class ItemKolListAdapter$KolListViewHolder_ViewBinding<T extends ItemKolListAdapter.KolListViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ItemKolListAdapter$KolListViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the layout has no view with this id or the view is of
    // another class; the quoted field name appears only in that error message.
    target.ivHomeItemKol = Utils.findRequiredViewAsType(source, R.id.iv_home_item_kol, "field 'ivHomeItemKol'", ImageView.class);
    target.tvHomeItemKolName = Utils.findRequiredViewAsType(source, R.id.tv_home_item_kol_name, "field 'tvHomeItemKolName'", TextView.class);
    target.tvHomeItemKolDesc = Utils.findRequiredViewAsType(source, R.id.tv_home_item_kol_desc, "field 'tvHomeItemKolDesc'", TextView.class);
    target.tvHomeItemKolPeopleRecommend = Utils.findRequiredViewAsType(source, R.id.tv_home_item_kol_people_recommend, "field 'tvHomeItemKolPeopleRecommend'", TextView.class);
    target.attentionviewHomeItemKol = Utils.findRequiredViewAsType(source, R.id.attentionview_home_item_kol, "field 'attentionviewHomeItemKol'", AttentionView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivHomeItemKol = null;
    target.tvHomeItemKolName = null;
    target.tvHomeItemKolDesc = null;
    target.tvHomeItemKolPeopleRecommend = null;
    target.attentionviewHomeItemKol = null;

    // Clearing target is what makes a repeated unbind hit the check above.
    this.target = null;
  }
}
