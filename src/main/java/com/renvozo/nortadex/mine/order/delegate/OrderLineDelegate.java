/*
 * Draws a separator row for OrderLineInfo items in the order list. onCreateViewHolder inflates
 * order_line_delegate, and onBindViewHolder passes the item to LineViewHolder.bind, which sets
 * only the line image's left padding.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.DensityUtils;

import java.util.List;

/**
 * 订单之间的分隔线
 */
public class OrderLineDelegate implements AdapterDelegate<List<DisplayableItem>> {


    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        // Routing depends only on the item's class, which keeps the cast in onBindViewHolder valid
        // for each routed position.
        return items.get(position) instanceof OrderLineInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new LineViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_line_delegate, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        OrderLineInfo info = (OrderLineInfo) items.get(position);
        ((LineViewHolder) holder).bind(info);

    }

    class LineViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_order_line)
        ImageView mOrderLine;

        public LineViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final OrderLineInfo info) {
            // Items with left padding get a 15 dp inset, converted to pixels by DensityUtils. All
            // other items reset the padding to zero, so a recycled holder does not keep the inset.
            if (info.isLeftPadding()) {
                mOrderLine.setPadding(DensityUtils.dpToPx(itemView.getContext(), 15), 0, 0, 0);
            } else {
                mOrderLine.setPadding(0,0,0,0);
            }
        }
    }

}
