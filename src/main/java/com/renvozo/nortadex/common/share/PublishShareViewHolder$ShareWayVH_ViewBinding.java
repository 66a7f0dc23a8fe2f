/*
 * Binds ShareWayVH by looking up the icon and title views by id in the item view and storing them
 * on the holder. unbind clears both fields and the target, so a second unbind throws.
 */
package com.renvozo.nortadex.common.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class PublishShareViewHolder$ShareWayVH_ViewBinding<T extends PublishShareViewHolder.ShareWayVH> implements
        Unbinder {
    protected T target;

    @UiThread
    public PublishShareViewHolder$ShareWayVH_ViewBinding(T target, View source) {
        this.target = target;

        // ButterKnife throws if the id is missing or the view has a different type, and uses the
        // quoted field name in that error.
        target.mShareIcon = Utils
                .findRequiredViewAsType(source, R.id.common_publish_share_icon, "field 'mShareIcon'", ImageView.class);
        target.mShareTitle = Utils
                .findRequiredViewAsType(source, R.id.common_publish_share_title, "field 'mShareTitle'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mShareIcon = null;
        target.mShareTitle = null;

        this.target = null;
    }
}
