/*
 * Fills TagFromBrandItemAdapter.ViewHolder's six fields (wrapper layout, picture, item name, brand
 * name, price and add icon) with views found by id under a row root, and nulls them on unbind. A
 * missing or wrongly typed view makes the constructor throw. A second unbind throws because target
 * is already null.
 */
package com.renvozo.nortadex.publish.tag.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class TagFromBrandItemAdapter$ViewHolder_ViewBinding<T extends TagFromBrandItemAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public TagFromBrandItemAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The wrapper is the view the adapter attaches its layout listener to on the first row.
        target.llPublishTagItemWrapper = Utils.findRequiredViewAsType(source, R.id.ll_publish_tag_item_wrapper, "field 'llPublishTagItemWrapper'", LinearLayout.class);
        target.ivPublishTagItemPicture = Utils.findRequiredViewAsType(source, R.id.iv_publish_tag_item_picture, "field 'ivPublishTagItemPicture'", ImageView.class);
        target.tvPublishTagItemName = Utils.findRequiredViewAsType(source, R.id.tv_publish_tag_item_name, "field 'tvPublishTagItemName'", TextView.class);
        target.tvPublishTagItemBrandName = Utils.findRequiredViewAsType(source, R.id.tv_publish_tag_item_brand_name, "field 'tvPublishTagItemBrandName'", TextView.class);
        target.tvPublishTagItemPrice = Utils.findRequiredViewAsType(source, R.id.tv_publish_tag_item_price, "field 'tvPublishTagItemPrice'", TextView.class);
        // The add icon receives the adapter's click listener and carries the row's ItemBrief as
        // its tag.
        target.ivPublishTagAdd = Utils.findRequiredViewAsType(source, R.id.iv_publish_tag_add, "field 'ivPublishTagAdd'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.llPublishTagItemWrapper = null;
        target.ivPublishTagItemPicture = null;
        target.tvPublishTagItemName = null;
        target.tvPublishTagItemBrandName = null;
        target.tvPublishTagItemPrice = null;
        target.ivPublishTagAdd = null;

        // Clearing target marks the binding as released; the check at the top depends on it.
        this.target = null;
    }
}
