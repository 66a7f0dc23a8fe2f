/*
 * Assigns the single cover ImageView of a ContentItemCoverVH by id and clears it on unbind. The
 * lookup throws if the id is missing or the view is not an ImageView. A second unbind throws
 * IllegalStateException because target is already null.
 */
package com.renvozo.nortadex.home.content.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class ContentItemCoverVH_ViewBinding<T extends ContentItemCoverVH> implements Unbinder {
    protected T target;

    @UiThread
    public ContentItemCoverVH_ViewBinding(T target, View source) {
        this.target = target;

        target.ivItemCover = Utils.findRequiredViewAsType(source, R.id.iv_home_content_item_cover, "field 'ivItemCover'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Stops a second unbind from clearing a holder that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivItemCover = null;

        this.target = null;
    }
}
