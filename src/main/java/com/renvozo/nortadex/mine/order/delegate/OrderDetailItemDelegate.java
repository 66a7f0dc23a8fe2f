/*
 * Adapter delegate for order line items in an order detail list. onBindViewHolder casts the
 * OrderItemInfo at the position and has OrderDetailItemVH.bind fill either the operation layout or
 * the normal layout. It then sets two click handlers: the refund text calls the
 * OrderDetailItemAction listener with the sub-order, logistics order and trade order, and the
 * whole row opens ItemDetailActivity for the sub-order's item id. The listener lives in a field
 * set through setListener, and each click reads its current value.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.utils.PriceUtils;
import com.renvozo.nortadex.home.item.activity.ItemDetailActivity;
import com.renvozo.nortadex.home.item.widget.ItemCrossLabel;
import com.renvozo.nortadex.mine.order.bean.LogisticsOrderVO;
import com.renvozo.nortadex.mine.order.bean.TradeOrderVO;
import com.renvozo.nortadex.mine.order.bean.TradeSubOrderVO;
import com.renvozo.nortadex.mine.order.displayItem.OrderItemInfo;

import java.util.List;

import image.ImageLoader;

public class OrderDetailItemDelegate implements AdapterDelegate<List<DisplayableItem>> {
    /**
     * Read at click time, not at bind time, so a listener set after rows are bound still takes
     * effect.
     */
    OrderDetailItemAction listener;

    public void setListener(OrderDetailItemAction listener) {
        this.listener = listener;
    }

    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof OrderItemInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with attachToRoot false so the RecyclerView adds the view itself.
        return new OrderDetailItemVH(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.order_detail_item_delegate, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        OrderItemInfo item = (OrderItemInfo) items.get(position);
        OrderDetailItemVH itemVH = (OrderDetailItemVH) holder;
        itemVH.bind(item);
        // Listeners are set on every bind because holders are recycled. Each new listener replaces
        // the one that captured the previous item shown by this holder.
        itemVH.mRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, refund taps do nothing.
                if (listener != null) {
                    listener.onRefundClick(item.getTradeSubOrder(), item.getLogisticOrderVO(),
                            item.getTradeOrderVO());
                }
            }
        });

        itemVH.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the item screen directly without going through the listener.
                ItemDetailActivity.start(v.getContext(), item.getTradeSubOrder().getItemId());
            }
        });
    }

    /**
     * Holds both row variants; bind makes exactly one of the two layouts visible.
     */
    class OrderDetailItemVH extends RecyclerView.ViewHolder {
        @BindView(R.id.order_detail_item_operation_layout)
        RelativeLayout mOperationLayout;
        @BindView(R.id.order_detail_item_normal_layout)
        LinearLayout mNormalLayout;
        @BindView(R.id.iv_mine_con_order_pic)
        ImageView mOrderPic;
        @BindView(R.id.tv_mine_order_item_name)
        ItemCrossLabel mItemName;
        @BindView(R.id.mine_order_item_amount)
        TextView mItemAmount;
        @BindView(R.id.mine_order_item_count)
        TextView mItemCount;
        @BindView(R.id.mine_order_item_sku_name)
        TextView mItemSkuName;
        @BindView(R.id.mine_order_item_refund)
        TextView mRefund;
        @BindView(R.id.tv_mine_order_item_name1)
        ItemCrossLabel mItemName1;
        @BindView(R.id.mine_order_item_amount1)
        TextView mItemAmount1;
        @BindView(R.id.mine_order_item_sku_name1)
        TextView mItemSkuName1;
        @BindView(R.id.mine_order_item_count1)
        TextView mItemCount1;

        public OrderDetailItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(OrderItemInfo info) {
            ImageLoader.load(info.getSkuPirUrl(), mOrderPic);
            // Both branches set visibility explicitly, since a recycled holder may arrive with the
            // other variant showing.
            if (info.isShowOperationBtn()) {
                mOperationLayout.setVisibility(View.VISIBLE);
                mNormalLayout.setVisibility(View.GONE);
                mItemName.setIsCross(info.getTradeSubOrder().isCross());
                mItemName.setText(info.getItemName());
                mItemSkuName.setText(info.getSkuShowAttribute());
                // A quantity of 3 displays as x3.
                mItemCount.setText("x" + info.getQuantity());
                mItemAmount.setText(PriceUtils.formatPrice(info.getBillAmount().floatValue()));
                // Refund status: null or 0 gives the refund label, 1 applying, 2 success, and any
                // other value, including negatives, fail. The null test comes first so the Byte is
                // not unboxed while null.
                Byte refundStatus = info.getTradeSubOrder().getRefundStatus();
                if (refundStatus == null || refundStatus == 0) {
                    mRefund.setText(R.string.order_detail_refund);
                } else if (refundStatus == 1) {
                    mRefund.setText(R.string.order_detail_refund_applying);
                } else if (refundStatus == 2) {
                    mRefund.setText(R.string.order_detail_refund_success);
                } else {
                    mRefund.setText(R.string.order_detail_refund_fail);
                }
            } else {
                mOperationLayout.setVisibility(View.GONE);
                mNormalLayout.setVisibility(View.VISIBLE);
                mItemName1.setIsCross(info.getTradeSubOrder().isCross());
                mItemName1.setText(info.getItemName());
                mItemSkuName1.setText(info.getSkuShowAttribute());
                mItemCount1.setText("x" + info.getQuantity());
                mItemAmount1.setText(PriceUtils.formatPrice(info.getBillAmount().floatValue()));
            }
        }
    }

    /**
     * Callbacks the host screen supplies through setListener; onRefundClick receives the three
     * order objects of the tapped row.
     */
    public interface OrderDetailItemAction {
        public void onRefundClick(TradeSubOrderVO tradeSubOrder, LogisticsOrderVO logisticsOrderVO,
                                  TradeOrderVO tradeOrderVO);

        public void onItemClick(TradeSubOrderVO tradeSubOrderVO);
    }
}
