/*
 * Attaches the fragment's pull-refresh swipe list to its field by resource id and clears it on
 * unbind; the target reference is dropped at the end, so a second unbind throws.
 */
package com.renvozo.nortadex.mine.shopcart.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshSwipeRecyclerView;

public class ShopcartNormalFragment_ViewBinding<T extends ShopcartNormalFragment> implements Unbinder {
    protected T target;

    @UiThread
    public ShopcartNormalFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Fails at construction if the layout has no view with this id or its type is not
        // PullRefreshSwipeRecyclerView.
        target.mPlrvShopcartNormal = Utils.findRequiredViewAsType(source, R.id.plrv_shopcart_normal, "field 'mPlrvShopcartNormal'", PullRefreshSwipeRecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mPlrvShopcartNormal = null;

        this.target = null;
    }
}
