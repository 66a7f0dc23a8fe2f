/*
 * Shows the order's invoice choice as one list row and reports taps on that row to an optional
 * listener. isForViewType routes OrderInvoiceInfo items here, onCreateViewHolder inflates
 * mine_invoice, and onBindViewHolder passes the item to InvoiceViewHolder.bind. bind stores the
 * item so the row click handler can check it later. The radio image toggles the item's selected
 * flag through its own listener, apart from the row click.
 */
package com.renvozo.nortadex.mine.order.delegate;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvozo.adapterdelegate.AdapterDelegate;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.order.displayItem.OrderInvoiceInfo;

import java.util.List;

public class OrderInvoiceDelegate implements AdapterDelegate<List<DisplayableItem>> {
    /**
     * Set through setListener and read at click time, so it can be assigned or replaced after
     * holders exist; when null, row taps do nothing.
     */
    InvoiceClickListener listener;

    public OrderInvoiceDelegate() {
    }


    @Override
    public boolean isForViewType(@NonNull List<DisplayableItem> items, int position) {
        return items.get(position) instanceof OrderInvoiceInfo;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new InvoiceViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mine_invoice, parent, false));
    }


    public void setListener(InvoiceClickListener listener) {
        this.listener = listener;
    }


    @Override
    public void onBindViewHolder(@NonNull List<DisplayableItem> items, int position, @NonNull RecyclerView.ViewHolder holder) {
        InvoiceViewHolder viewHolder = (InvoiceViewHolder) holder;
        OrderInvoiceInfo orderInvoiceInfo = (OrderInvoiceInfo) items.get(position);
        viewHolder.bind(orderInvoiceInfo);
    }

    public interface InvoiceClickListener {
        void onInvoiceClick();
    }

    class InvoiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_order_invoice_radio)
        ImageView ivOrderInvoiceRadio;
        @BindView(R.id.tv_order_invoice_str)
        TextView tvOrderInvoiceStr;
        @BindView(R.id.iv_invoice_right_arrow)
        ImageView mRightArrow;
        private OrderInvoiceInfo currentInfo;

        public InvoiceViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(final OrderInvoiceInfo info) {
            currentInfo = info;
            // When isHasCross is true, the row shows a fixed literal message and hides the radio
            // and the arrow. Otherwise both are made visible again, since a recycled holder may
            // have had them hidden.
            if (info.isHasCross()) {
                ivOrderInvoiceRadio.setVisibility(View.GONE);
                ivOrderInvoiceRadio.setSelected(false);
                tvOrderInvoiceStr.setText("订单中跨境商品不支持开发票");
                mRightArrow.setVisibility(View.GONE);
            } else {
                mRightArrow.setVisibility(View.VISIBLE);
                ivOrderInvoiceRadio.setVisibility(View.VISIBLE);
                ivOrderInvoiceRadio.setSelected(info.isSelected());
                // An empty or null chosen invoice string falls back to the
                // order_default_invoice_str resource.
                if (TextUtils.isEmpty(info.getChoosedInvoiceStr())) {
                    tvOrderInvoiceStr.setText(R.string.order_default_invoice_str);
                } else {
                    tvOrderInvoiceStr.setText(info.getChoosedInvoiceStr());
                }
                ivOrderInvoiceRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap flips both the item's selected flag and the image's selected
                        // state. bind has just set the image from the flag, so the two start
                        // equal.
                        info.setSelected(!info.isSelected());
                        ivOrderInvoiceRadio.setSelected(!ivOrderInvoiceRadio.isSelected());
                    }
                });
            }
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored for isHasCross items, which also have no arrow, and whenever no
            // listener is set.
            if (!currentInfo.isHasCross() && listener != null) {
                listener.onInvoiceClick();
            }
        }
    }
}
