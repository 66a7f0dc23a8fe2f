/*
 * ButterKnife binding for UserShopActivity: the constructor finds each required view in the
 * source, casts it to the field's type and assigns it to the target. Five views get a debouncing
 * click listener that forwards to the target's onClick, and those views are kept in private fields
 * so unbind can remove their listeners. unbind nulls every bound field and stored view and then
 * the target itself, so a second call throws IllegalStateException.
 */
package com.renvozo.nortadex.homepage.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.list.pullrefresh.PullRefreshRecyclerView;

public class UserShopActivity_ViewBinding<T extends UserShopActivity> implements Unbinder {
    protected T target;

    /**
     * Click views are kept only so unbind can detach their listeners; the sort and category views
     * have no target field of their own.
     */
    private View authenticationView;
    private View genuineSecurityView;
    private View afterSaleView;
    private View sortView;
    private View categoryView;

    @UiThread
    public UserShopActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mPtrItems = Utils.findRequiredViewAsType(source, R.id.ptr_user_shop_items, "field 'mPtrItems'", PullRefreshRecyclerView.class);
        target.mRlUserShopHeaderWrapper = Utils.findRequiredViewAsType(source, R.id.rl_user_shop_header_wrapper, "field 'mRlUserShopHeaderWrapper'", LinearLayout.class);
        View view;
        // One lookup serves both the field and the listener, so the error message names the field
        // and the onClick method.
        view = Utils.findRequiredView(source, R.id.rl_user_shop_authentication_wrapper, "field 'mRlUserShopAuthenticationWrapper' and method 'onClick'");
        target.mRlUserShopAuthenticationWrapper = Utils.castView(view, R.id.rl_user_shop_authentication_wrapper, "field 'mRlUserShopAuthenticationWrapper'", LinearLayout.class);
        authenticationView = view;
        // ButterKnife's debouncing listener ignores further clicks until the pending one has been
        // handled, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_user_shop_genuine_security_wrapper, "field 'mRlUserShopGenuineSecurityWrapper' and method 'onClick'");
        target.mRlUserShopGenuineSecurityWrapper = Utils.castView(view, R.id.rl_user_shop_genuine_security_wrapper, "field 'mRlUserShopGenuineSecurityWrapper'", LinearLayout.class);
        genuineSecurityView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_user_shop_after_sale_service_wrapper, "field 'mRlUserShopAfterSaleServiceWrapper' and method 'onClick'");
        target.mRlUserShopAfterSaleServiceWrapper = Utils.castView(view, R.id.rl_user_shop_after_sale_service_wrapper, "field 'mRlUserShopAfterSaleServiceWrapper'", LinearLayout.class);
        afterSaleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mShopItemsTopBar = Utils.findRequiredViewAsType(source, R.id.rl_user_shop_sales_topBar, "field 'mShopItemsTopBar'", RelativeLayout.class);
        target.mSalesSortList = Utils.findRequiredViewAsType(source, R.id.rv_user_shop_sales_sort, "field 'mSalesSortList'", RecyclerView.class);
        // The sort and category views are bound for clicks only, with no field on the target.
        view = Utils.findRequiredView(source, R.id.ll_user_shop_sort_wrapper, "method 'onClick'");
        sortView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_shop_category, "method 'onClick'");
        categoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so this guard makes unbind single-use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPtrItems = null;
        target.mRlUserShopHeaderWrapper = null;
        target.mRlUserShopAuthenticationWrapper = null;
        target.mRlUserShopGenuineSecurityWrapper = null;
        target.mRlUserShopAfterSaleServiceWrapper = null;
        target.mShopItemsTopBar = null;
        target.mSalesSortList = null;

        // Listeners are removed before the references are dropped, since each anonymous listener
        // holds the target activity.
        authenticationView.setOnClickListener(null);
        authenticationView = null;
        genuineSecurityView.setOnClickListener(null);
        genuineSecurityView = null;
        afterSaleView.setOnClickListener(null);
        afterSaleView = null;
        sortView.setOnClickListener(null);
        sortView = null;
        categoryView.setOnClickListener(null);
        categoryView = null;

        this.target = null;
    }
}
