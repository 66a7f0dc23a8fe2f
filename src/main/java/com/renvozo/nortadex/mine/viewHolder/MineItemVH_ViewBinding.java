/*
 * Binds and releases the four views of a MineItemVH. The constructor resolves each id in source
 * into the holder field of the same name. unbind nulls those fields and then the target.
 */
package com.renvozo.nortadex.mine.viewHolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.UnreadIndicatorView;

public class MineItemVH_ViewBinding<T extends MineItemVH> implements Unbinder {
    protected T target;

    @UiThread
    public MineItemVH_ViewBinding(T target, View source) {
        this.target = target;

        // A missing id, or a view of another class such as something other than
        // UnreadIndicatorView for the last field, makes the lookup throw with the quoted field
        // name.
        target.mineItemIcon = Utils.findRequiredViewAsType(source, R.id.iv_mine_item_icon, "field 'mineItemIcon'", ImageView.class);
        target.mineItemTitle = Utils.findRequiredViewAsType(source, R.id.tv_mine_item_title, "field 'mineItemTitle'", TextView.class);
        target.mineItemRightText = Utils.findRequiredViewAsType(source, R.id.tv_mine_item_right_text, "field 'mineItemRightText'", TextView.class);
        target.mineItemUnreadFlag = Utils.findRequiredViewAsType(source, R.id.tv_mine_item_unread_flag, "field 'mineItemUnreadFlag'", UnreadIndicatorView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Target is null only after an earlier unbind, so a repeated call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mineItemIcon = null;
        target.mineItemTitle = null;
        target.mineItemRightText = null;
        target.mineItemUnreadFlag = null;

        this.target = null;
    }
}
