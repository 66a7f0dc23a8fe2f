/*
 * Connects MainSkuFragment's annotated fields to the views in its inflated layout and routes taps
 * on the close and confirm views to onViewClick. The constructor does the lookups and installs the
 * listeners, and unbind reverses both. The two clickable views are kept in fields so unbind can
 * detach their listeners.
 */
package com.renvozo.nortadex.home.item.sku;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.MaxHeightScrollView;

public class MainSkuFragment_ViewBinding<T extends MainSkuFragment> implements Unbinder {

    protected T target;

    private View viewSkuDialogClose;
    private View viewSkuDialogConfirm;

    /**
     * Each lookup fails with an exception naming the field when the id is missing from the layout
     * or has the wrong type.
     */
    @UiThread
    public MainSkuFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mTvItemParamPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_param_price, "field 'mTvItemParamPrice'", TextView.class);
        target.mTvSkuParamHint = Utils.findRequiredViewAsType(source, R.id.tv_sku_param_hint, "field 'mTvSkuParamHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_sku_dialog_close, "field 'mIvSkuDialogClose' and method 'onViewClick'");
        target.mIvSkuDialogClose = Utils.castView(view, R.id.iv_sku_dialog_close, "field 'mIvSkuDialogClose'", ImageView.class);
        viewSkuDialogClose = view;
        // The debouncing listener drops taps that come too quickly after a handled one; the
        // fragment also applies its own fast-click check on confirm.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.mIvSkuDialogPic = Utils.findRequiredViewAsType(source, R.id.iv_sku_dialog_pic, "field 'mIvSkuDialogPic'", ImageView.class);
        target.mSvCommonParamContainer = Utils.findRequiredViewAsType(source, R.id.msv_common_param_container, "field 'mSvCommonParamContainer'", MaxHeightScrollView.class);
        target.mNvItemNumberControl = Utils.findRequiredViewAsType(source, R.id.nv_item_number_control, "field 'mNvItemNumberControl'", NumberControlView.class);
        view = Utils.findRequiredView(source, R.id.tv_sku_dialog_confirm, "field 'mTvSkuDialogConfirm' and method 'onViewClick'");
        target.mTvSkuDialogConfirm = Utils.castView(view, R.id.tv_sku_dialog_confirm, "field 'mTvSkuDialogConfirm'", TextView.class);
        viewSkuDialogConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    /**
     * A second call throws, because target is cleared at the end of the first.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTvItemParamPrice = null;
        target.mTvSkuParamHint = null;
        target.mIvSkuDialogClose = null;
        target.mIvSkuDialogPic = null;
        target.mSvCommonParamContainer = null;
        target.mNvItemNumberControl = null;
        target.mTvSkuDialogConfirm = null;

        // Detaching listeners removes the anonymous classes' references to the fragment held by
        // the views.
        viewSkuDialogClose.setOnClickListener(null);
        viewSkuDialogClose = null;
        viewSkuDialogConfirm.setOnClickListener(null);
        viewSkuDialogConfirm = null;

        this.target = null;
    }
}
