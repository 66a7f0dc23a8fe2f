/*
 * Fills TagBrandAdapter.ViewHolder's enter icon, logo and name fields with views found by id under
 * a row's root, and nulls them on unbind. Each lookup requires the view to exist with the given
 * type, or the constructor throws. A second unbind throws, because the first call already cleared
 * target.
 */
package com.renvozo.nortadex.publish.tag.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class TagBrandAdapter$ViewHolder_ViewBinding<T extends TagBrandAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public TagBrandAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.ivPublishTagBrandEnter = Utils.findRequiredViewAsType(source, R.id.iv_publish_tag_brand_enter, "field 'ivPublishTagBrandEnter'", ImageView.class);
        target.ivPublishTagBrandLogo = Utils.findRequiredViewAsType(source, R.id.iv_publish_tag_brand_logo, "field 'ivPublishTagBrandLogo'", ImageView.class);
        // The brand name field is bound to the id tv_publish_tag_custom_name, so the row layout
        // must carry a TextView with that id.
        target.tvPublishTagBrandName = Utils.findRequiredViewAsType(source, R.id.tv_publish_tag_custom_name, "field 'tvPublishTagBrandName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ivPublishTagBrandEnter = null;
        target.ivPublishTagBrandLogo = null;
        target.tvPublishTagBrandName = null;

        // A null target is the cleared marker checked at the top of unbind.
        this.target = null;
    }
}
