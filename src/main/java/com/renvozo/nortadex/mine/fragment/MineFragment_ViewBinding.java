/*
 * Binds MineFragment's single RecyclerView field from the layout by id, failing if that id is
 * absent. unbind clears the field and throws if it is called again after target has been cleared.
 */
package com.renvozo.nortadex.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class MineFragment_ViewBinding<T extends MineFragment> implements Unbinder {
    protected T target;

    @UiThread
    public MineFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mItemList = Utils.findRequiredViewAsType(source, R.id.rv_mine_mine_list, "field 'mItemList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran once.
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }

        target.mItemList = null;

        this.target = null;
    }
}
