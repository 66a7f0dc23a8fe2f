/*
 * Shows OrderDetailPackageInfo entries of the order detail list as a row with a package label and
 * a status text. The adapter calls isForViewType to route a position here. onCreateViewHolder
 * inflates order_detail_package and binds its views through ButterKnife. onBindViewHolder then
 * fills those views from the item at the same position, taking the status text from the logistics
 * order's numeric status.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.order.displayItem.OrderDetailPackageInfo;

import java.util.List;

/**
 * 订单详情Package
 */
public class OrderDetailPackageDelegate implements AdapterDelegate<List<DisplayableItem>> {


    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        // Only the item's runtime class decides routing, so the cast in onBindViewHolder holds for
        // every position this returns true for.
        return items.get(position) instanceof OrderDetailPackageInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new PackageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_detail_package, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        PackageViewHolder viewHolder = (PackageViewHolder) holder;
        OrderDetailPackageInfo info = (OrderDetailPackageInfo) items.get(position);
        // The label is a fixed literal prefix followed by the package number, so number 2 gives
        // the prefix then "2"; it does not come from a string resource.
        viewHolder.orderDetailPackageName.setText("包裹" + info.getPackageNumber());
        if (info.getPackageVo().getLogisticsOrderVO() != null) {
            // Four status values each select a string resource. Any other value, like a missing
            // logistics order below, sets an empty text, so a recycled holder never keeps the
            // previous row's status.
            switch (info.getPackageVo().getLogisticsOrderVO().getStatus()) {
                case -100:
                    viewHolder.orderDetailPackageStatus.setText(R.string.package_status_return);
                    break;
                case 1:
                    viewHolder.orderDetailPackageStatus.setText(R.string.package_status_wait_consign);
                    break;
                case 10:
                    viewHolder.orderDetailPackageStatus.setText(R.string.package_status_consigning);
                    break;
                case 100:
                    viewHolder.orderDetailPackageStatus.setText(R.string.package_status_confirmed);
                    break;
                default:
                    viewHolder.orderDetailPackageStatus.setText("");
                    break;
            }
        } else {
            viewHolder.orderDetailPackageStatus.setText("");
        }

    }

    class PackageViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.order_detail_package_name)
        TextView orderDetailPackageName;
        @BindView(R.id.order_detail_package_status)
        TextView orderDetailPackageStatus;


        public PackageViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }
}
