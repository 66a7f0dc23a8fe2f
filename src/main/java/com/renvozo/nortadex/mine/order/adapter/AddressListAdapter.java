/*
 * Shows a user's delivery addresses in a RecyclerView, one row per address, or a single
 * placeholder row when there are none. The adapter holds the address list and defaultAddressId,
 * the id it treats as the current default. The isDefault flag on each item decides how that item's
 * row is drawn. setItems, addAddress, updateAddress, removeAddress and refreshDefaultFlags change
 * this state and redraw. defaultAddressId itself changes only through setItems, addAddress,
 * updateAddress and setDefaultId. Row taps go to an OnAddressActionListener; picking a new default
 * in a row moves the flags at once but leaves defaultAddressId as it was.
 */
package com.renvozo.nortadex.mine.order.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.nortadex.R;
import common.CollectionUtils;
import com.renvozo.nortadex.common.utils.TextViewUtils;
import com.renvozo.nortadex.mine.order.bean.AddressItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import recycler.BaseRecyclerAdapter;

public class AddressListAdapter extends BaseRecyclerAdapter {

    // 空白页状态
    public static final int TYPE_EMPTY = 0;

    /**
     * Starts as an empty list rather than null. setItems may replace it with the caller's own
     * list, which later add and remove calls then change.
     */
    private List<AddressItem> addressItems = new ArrayList<AddressItem>();
    /**
     * Holds -1 until setItems, addAddress, updateAddress or setDefaultId records a default id.
     */
    private Long defaultAddressId = -1L;
    OnAddressActionListener listener;// 响应编辑、删除、设为默认事件

    public AddressListAdapter(RecyclerView recyclerView, OnAddressActionListener listener) {
        super(recyclerView);
        this.listener = listener;
    }

    /**
     * Looks for a flagged default from the second item on, and otherwise falls back to the first
     * item, flagged or not. [A(0), B(1)] returns B, [A(1), B(0)] returns A through the fallback,
     * and an empty list returns null.
     */
    public AddressItem getDefaultAddress() {
        if (!CollectionUtils.isEmpty(addressItems)) {
            AddressItem item = addressItems.get(0);
            for (int i = 1; i < addressItems.size(); i++) {
                if (addressItems.get(i).getIsDefault() == 1) {
                    return addressItems.get(i);
                }
            }
            return item;
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        if (TYPE_EMPTY == viewType) {
            return new EmptyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_page_empty, parent, false));
        }
        return new AddressItemVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_address_item, parent, false));
    }

    @Override
    public int getDataItemViewType(int position) {
        // The type depends only on whether the list is empty, not on position, so every row of a
        // non-empty list is type 1.
        if (addressItems == null || addressItems.size() == 0) {
            return TYPE_EMPTY;
        }
        return 1;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The placeholder row has no data to bind.
        if (getDataItemViewType(position) != TYPE_EMPTY) {
            AddressItemVH addressItemVH = (AddressItemVH) holder;
            addressItemVH.bind(addressItems.get(position));
        }
    }

    /** The number of addresses (the placeholder row not counted). */
    public int getDataSize() {
        return addressItems == null ? 0 : addressItems.size();
    }

    @Override
    public int getDataItemCount() {
        // An empty list still reports one row so the placeholder is shown; getDataSize gives the
        // real count of 0.
        if (addressItems == null || addressItems.size() == 0) {
            return 1;
        }
        return addressItems.size();
    }

    public void setItems(List<AddressItem> items) {
        // A null argument empties the current list in place instead of storing null, so
        // addressItems stays non-null.
        if (items == null) {
            addressItems.clear();
        } else {
            addressItems = items;
        }
        // Records the first item flagged as default. If none is flagged, defaultAddressId keeps
        // its earlier value.
        for (int i = 0; i < addressItems.size(); i++) {
            if (addressItems.get(i).getIsDefault() == 1) {
                defaultAddressId = addressItems.get(i).getId();
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void addAddress(AddressItem item) {
        addressItems.add(0, item);
        if (item.getIsDefault() == 1) {
            // Clears the flag on the first item whose id matches the previous default, then
            // records the new item's id as the default.
            for (AddressItem addressItem : addressItems) {
                if (addressItem.getId().equals(defaultAddressId)) {
                    addressItem.setIsDefault(0);
                    break;
                }
            }
            defaultAddressId = item.getId();
        }
        notifyDataSetChanged();
    }

    public void updateAddress(AddressItem item) {
        boolean needSetOldDefalutNo = false; // 本次修改设置了新的默
        // 认, 需要将旧默认改为非默认
        if (item.getIsDefault() == 1 && !defaultAddressId.equals(item.getId())) {
            needSetOldDefalutNo = true;
        }
        // A single pass replaces the item with the same id by the new object and, when needed,
        // clears the old default's flag. In the example above, entry 7 is replaced and entry 5
        // gets isDefault 0.
        for (int i = 0; i < addressItems.size(); i++) {
            if (item.getId().equals(addressItems.get(i).getId())) {
                addressItems.set(i, item);
            } else if (defaultAddressId.equals(addressItems.get(i).getId()) && needSetOldDefalutNo) {
                addressItems.get(i).setIsDefault(0);
            }
        }
        // Only an update that is default moves defaultAddressId; an update with isDefault 0 leaves
        // it unchanged.
        if (item.getIsDefault() == 1) {
            defaultAddressId = item.getId();
        }
        notifyDataSetChanged();
    }

    /**
     * Removes only the first item with a matching id and redraws only when something was removed.
     * defaultAddressId is not touched.
     */
    public void removeAddress(Long id) {
        Iterator<AddressItem> iterator = addressItems.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getId().equals(id)) {
                iterator.remove();
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Only records the id and does not redraw. refreshDefaultFlags then makes every item's
     * isDefault match it: 1 for the matching id, 0 for all others.
     */
    public void setDefaultId(AddressItem item) {
        defaultAddressId = item.getId();
    }

    public void refreshDefaultFlags() {
        for (AddressItem addressItem : addressItems) {
            if (addressItem.getId().equals(defaultAddressId)) {
                addressItem.setIsDefault(1);
            } else {
                addressItem.setIsDefault(0);
            }
        }
        notifyDataSetChanged();
    }

    public AddressItem getAddress(int position) {
        // Any index outside the list, such as a negative adapter position, gives null instead of
        // an exception.
        return position >= 0 && position < addressItems.size() ? addressItems.get(position) : null;
    }

    class AddressItemVH extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_mine_address_receiver_name)
        TextView mReceiverName;
        @BindView(R.id.tv_mine_address_receiver_phone)
        TextView mReceiverPhone;
        @BindView(R.id.tv_mine_address_receiver_address)
        TextView mReceiverAddress;
        @BindView(R.id.iv_mine_address_selector)
        ImageView mAddressSelector;
        @BindView(R.id.tv_mine_address_edit)
        TextView mAddressEdit;
        @BindView(R.id.tv_mine_address_delete)
        TextView mAddressDelete;
        @BindView(R.id.mine_address_item_set_default)
        TextView mTvAddressDefault;

        public AddressItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Listeners are set again on every bind. The row click looks up the item by the holder's
         * adapter position at click time, rather than keeping the item passed here.
         */
        public void bind(AddressItem item) {
            // The name is cut by TextViewUtils.truncate to 10 characters before it goes
            // into the format string.
            mReceiverName.setText(itemView.getContext().getString(R.string.order_general_address_name, TextViewUtils.truncate(item.getName(), 10)));
            mReceiverAddress.setText(itemView.getContext().getString(R.string.order_general_address_detail, item.getDisplayFullAddress()));
            mReceiverPhone.setText(item.getMobilePhone());
            // The selector's selected state mirrors isDefault, and onClick reads that state to
            // ignore taps on the current default.
            mAddressSelector.setSelected(item.getIsDefault() == 1 ? true : false);
            if (item.getIsDefault() == 1) {
                mTvAddressDefault.setText(R.string.mine_address_item_default);
            } else {
                mTvAddressDefault.setText(R.string.mine_address_item_default_action);
            }
            mAddressEdit.setOnClickListener(this);
            mAddressDelete.setOnClickListener(this);
            mAddressSelector.setOnClickListener(this);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AddressItem clicked = getAddress(getAdapterPosition());
                    if (listener != null && clicked != null) {
                        listener.onAddressClick(clicked);
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_mine_address_selector:
                    AddressItem selected = getAddress(getAdapterPosition());
                    // Acts only when this row is not already the default. It clears the flag on
                    // the item matching defaultAddressId, flags the tapped item, and redraws.
                    if (!v.isSelected() && selected != null) {
                        for (int i = 0; i < addressItems.size(); i++) {
                            if (addressItems.get(i).getId().equals(defaultAddressId)) {
                                addressItems.get(i).setIsDefault(0);
                                break;
                            }
                        }
                        selected.setIsDefault(1);

                        if (listener != null) {
                            // defaultAddressId is not updated in this method, so the listener
                            // receives the previous default id as oldId.
                            listener.onDefaultChanged(defaultAddressId, getAddress(getAdapterPosition()));
                        }
                        notifyDataSetChanged();
                    }
                    break;
                case R.id.tv_mine_address_edit:
                    if (listener != null) {
                        // getAddress returns null for an out-of-range position, and that null is
                        // passed on to the listener.
                        listener.onEditAddress(getAddress(getAdapterPosition()));
                    }
                    break;
                case R.id.tv_mine_address_delete:
                    if (listener != null) {
                        listener.onDeleteAddress(getAddress(getAdapterPosition()));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 地址操作事件
     */
    public interface OnAddressActionListener {
        /**
         * oldId is defaultAddressId as it stood when the selector was tapped; newAddress already
         * has isDefault set to 1.
         */
        void onDefaultChanged(Long oldId, AddressItem newAddress);

        void onEditAddress(AddressItem item);

        void onDeleteAddress(AddressItem item);

        void onAddressClick(AddressItem item);
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View itemView) {
            super(itemView);

            showEmptyHint();
        }

        private void showEmptyHint() {
            TextView textView = (TextView) itemView.findViewById(R.id.common_empty_hint);
            ImageView emptyImage = (ImageView) itemView.findViewById(R.id.common_empty_img);

            textView.setText(itemView.getResources().getString(R.string.mine_data_my_address_empty));
            emptyImage.setImageResource(R.drawable.draft_empty);
        }
    }
}
