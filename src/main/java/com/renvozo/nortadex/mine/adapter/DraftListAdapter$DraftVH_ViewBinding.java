/*
 * Connects the views of one draft row to the fields of a DraftListAdapter.DraftVH, and later
 * disconnects them. The constructor finds each view by id inside the source view and stores it in
 * the holder. unbind nulls those same fields and then the stored target.
 */
package com.renvozo.nortadex.mine.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class DraftListAdapter$DraftVH_ViewBinding<T extends DraftListAdapter.DraftVH> implements Unbinder {
  protected T target;

  @UiThread
  public DraftListAdapter$DraftVH_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is absent from the source view or
    // the view found is of another class.
    target.ivMineDraftCover = Utils.findRequiredViewAsType(source, R.id.iv_mine_draft_cover, "field 'ivMineDraftCover'", ImageView.class);
    target.ivMineDraftVideoPlay = Utils.findRequiredViewAsType(source, R.id.iv_mine_draft_video_play, "field 'ivMineDraftVideoPlay'", ImageView.class);
    target.tvMineDraftName = Utils.findRequiredViewAsType(source, R.id.tv_mine_draft_name, "field 'tvMineDraftName'", TextView.class);
    target.tvMineDraftTime = Utils.findRequiredViewAsType(source, R.id.tv_mine_draft_time, "field 'tvMineDraftTime'", TextView.class);
    target.ivMineDraftEdit = Utils.findRequiredViewAsType(source, R.id.iv_mine_draft_edit, "field 'ivMineDraftEdit'", ImageView.class);
    target.mContentView = Utils.findRequiredView(source, R.id.mine_draft_content_view, "field 'mContentView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMineDraftCover = null;
    target.ivMineDraftVideoPlay = null;
    target.tvMineDraftName = null;
    target.tvMineDraftTime = null;
    target.ivMineDraftEdit = null;
    target.mContentView = null;

    this.target = null;
  }
}
