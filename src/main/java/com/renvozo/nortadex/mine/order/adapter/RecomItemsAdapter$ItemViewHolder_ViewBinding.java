/*
 * Fills the cover image, description and price fields of a RecomItemsAdapter.ItemViewHolder from
 * its item view, and clears them on unbind. The holder's constructor configures recommendIsc right
 * after this runs, so these lookups must succeed. A missing id or a view of another class throws,
 * with the field named in the message.
 */
package com.renvozo.nortadex.mine.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.widget.ItemImageView;

public class RecomItemsAdapter$ItemViewHolder_ViewBinding<T extends RecomItemsAdapter.ItemViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public RecomItemsAdapter$ItemViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.recommendIsc = Utils.findRequiredViewAsType(source, R.id.isc_recommend_cover, "field 'recommendIsc'",
                ItemImageView.class);
        target.recommendItemDesc = Utils.findRequiredViewAsType(source, R.id.recommend_item_desc, "field 'recommendItemDesc'",
                TextView.class);
        target.recommendItemPrice = Utils.findRequiredViewAsType(source, R.id.recommend_item_price, "field 'recommendItemPrice'",
                TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run, so a repeated call is reported as an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recommendIsc = null;
        target.recommendItemDesc = null;
        target.recommendItemPrice = null;

        this.target = null;
    }
}
