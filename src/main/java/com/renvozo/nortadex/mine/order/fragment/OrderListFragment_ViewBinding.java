/*
 * Binds the pull-refresh list into OrderListFragment.mPtrOrderList in the constructor and clears
 * it in unbind. unbind nulls target, so a second call throws IllegalStateException.
 */
package com.renvozo.nortadex.mine.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;

public class OrderListFragment_ViewBinding<T extends OrderListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public OrderListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout has no R.id.ptr_order_list or that view is
        // not a PullRefreshRecyclerView.
        target.mPtrOrderList = Utils.findRequiredViewAsType(source, R.id.ptr_order_list, "field 'mPtrOrderList'", PullRefreshRecyclerView.class);
    }

    @Override
    @CallSuper public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mPtrOrderList = null;

        this.target = null;
    }
}
