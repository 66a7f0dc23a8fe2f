/*
 * Connects an AddressListAdapter.AddressItemVH to the views of one address row for ButterKnife.
 * The constructor is reached through ButterKnife.bind in the holder's constructor. It looks up
 * seven views by id in the row and stores them in the holder's fields. unbind clears those fields
 * again. The binding keeps the holder in target until unbind, so unbind can run only once.
 */
package com.renvozo.nortadex.mine.order.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;

public class AddressListAdapter$AddressItemVH_ViewBinding<T extends AddressListAdapter.AddressItemVH> implements Unbinder {
    protected T target;

    @UiThread
    public AddressListAdapter$AddressItemVH_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the row or the view is not of the
        // given class, so each id here must exist in the row layout.
        target.mReceiverName = Utils.findRequiredViewAsType(source, R.id.tv_mine_address_receiver_name, "field 'mReceiverName'", TextView.class);
        target.mReceiverPhone = Utils.findRequiredViewAsType(source, R.id.tv_mine_address_receiver_phone, "field 'mReceiverPhone'", TextView.class);
        target.mReceiverAddress = Utils.findRequiredViewAsType(source, R.id.tv_mine_address_receiver_address, "field 'mReceiverAddress'", TextView.class);
        target.mAddressSelector = Utils.findRequiredViewAsType(source, R.id.iv_mine_address_selector, "field 'mAddressSelector'", ImageView.class);
        target.mAddressEdit = Utils.findRequiredViewAsType(source, R.id.tv_mine_address_edit, "field 'mAddressEdit'", TextView.class);
        target.mAddressDelete = Utils.findRequiredViewAsType(source, R.id.tv_mine_address_delete, "field 'mAddressDelete'", TextView.class);
        target.mTvAddressDefault = Utils.findRequiredViewAsType(source, R.id.mine_address_item_set_default, "field 'mTvAddressDefault'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mReceiverName = null;
        target.mReceiverPhone = null;
        target.mReceiverAddress = null;
        target.mAddressSelector = null;
        target.mAddressEdit = null;
        target.mAddressDelete = null;
        target.mTvAddressDefault = null;

        this.target = null;
    }
}
