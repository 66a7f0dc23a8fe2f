/*
 * Wires a MyShopAdapter.ViewHolder to the views of its row layout. The constructor looks up the
 * picture, name and price views by id and stores them in the holder; unbind() releases them and
 * the target.
 */
package com.renvozo.nortadex.publish.tag.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.home.item.widget.ItemImageView;

public class MyShopAdapter$ViewHolder_ViewBinding<T extends MyShopAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public MyShopAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws, with the field description in its message, when the id is absent or
        // the view has another type, so every row layout needs all three views.
        target.ivPublishMyshopItemPicture = Utils.findRequiredViewAsType(source, R.id.iv_publish_myshop_item_picture, "field 'ivPublishMyshopItemPicture'", ItemImageView.class);
        target.tvPublishMyshopItemName = Utils.findRequiredViewAsType(source, R.id.tv_publish_myshop_item_name, "field 'tvPublishMyshopItemName'", TextView.class);
        target.tvPublishMyshopItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_publish_myshop_item_price, "field 'tvPublishMyshopItemPrice'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind clears target at its end, so calling it twice is reported as an error rather than
        // ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivPublishMyshopItemPicture = null;
        target.tvPublishMyshopItemName = null;
        target.tvPublishMyshopItemPrice = null;

        this.target = null;
    }
}
