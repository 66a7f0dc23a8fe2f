/*
 * Builds the confirmation page's rows from a ConfirmTradeOrderVO and keeps the user's choices of
 * receiver, pay way, invoice and agreement across rebuilds. setTradeOrder resets those choices
 * from the order, and the setters and the payment chooser each change one part and call rebuild,
 * which regenerates every row and the grand totals. Quantity changes are not applied here; they go
 * to the listener as a request for a new order. getCreateParams then reads the held order and
 * choices to produce the creation request.
 */
package com.renvozo.nortadex.mine.order.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;

import com.renvozo.adapterdelegate.DelegatesAdapter;
import com.renvozo.adapterdelegate.DisplayableItem;
import com.renvozo.nortadex.mine.order.bean.ConfirmTradeOrderVO;
import com.renvozo.nortadex.mine.order.bean.FullOrderForCreate;
import com.renvozo.nortadex.mine.order.bean.OrderForCreate;
import com.renvozo.nortadex.mine.order.bean.OrderItemCountInfo;
import com.renvozo.nortadex.mine.order.bean.ReceiverInfoVO;
import com.renvozo.nortadex.mine.order.bean.SubOrderForCreate;
import com.renvozo.nortadex.mine.order.bean.TradeFullOrderVO;
import com.renvozo.nortadex.mine.order.bean.TradeOrderCreateParams;
import com.renvozo.nortadex.mine.order.bean.TradeSubOrderVO;
import com.renvozo.nortadex.mine.order.delegate.OrderAddressDelegate;
import com.renvozo.nortadex.mine.order.delegate.OrderAgreementDelegate;
import com.renvozo.nortadex.mine.order.delegate.OrderAgreementInfo;
import com.renvozo.nortadex.mine.order.delegate.OrderConfirmItemDelegate;
import com.renvozo.nortadex.mine.order.delegate.OrderConfirmShopDelegate;
import com.renvozo.nortadex.mine.order.delegate.OrderInvoiceDelegate;
import com.renvozo.nortadex.mine.order.delegate.OrderItemCountDelegate;
import com.renvozo.nortadex.mine.order.delegate.OrderLineDelegate;
import com.renvozo.nortadex.mine.order.delegate.OrderLineInfo;
import com.renvozo.nortadex.mine.order.delegate.OrderPayWayDelegate;
import com.renvozo.nortadex.mine.order.delegate.OrderPriceDelegate;
import com.renvozo.nortadex.mine.order.displayItem.OrderAddressInfo;
import com.renvozo.nortadex.mine.order.displayItem.OrderInvoiceInfo;
import com.renvozo.nortadex.mine.order.displayItem.OrderItemInfo;
import com.renvozo.nortadex.mine.order.displayItem.OrderPaymentWayInfo;
import com.renvozo.nortadex.mine.order.displayItem.OrderPriceInfo;
import com.renvozo.nortadex.mine.order.displayItem.OrderShopInfo;
import com.renvozo.nortadex.mine.order.fragment.ChoosePaymentFragment;

import java.util.ArrayList;
import java.util.List;


/**
 * The order confirmation's rows: the receiver, then each shop's order (shop, its SKUs, with a
 * quantity control when bought at once, its price), the way to pay, the invoice and the agreement.
 * It also gathers what the confirmation sends: the orders to create.
 */
public class TradeOrderAdapter extends DelegatesAdapter<DisplayableItem> {

    /**
     * onCreateOrderRequested fires when the quantity control changes, passing the SKU and the new
     * count for the caller to act on.
     */
    public interface ConfirmTradeOrderAdapterListener {
        void onSelectAddress(ReceiverInfoVO info);

        void onSelectInvoice(OrderInvoiceInfo info);

        void onCreateOrderRequested(long itemId, long skuId, int quantity);
    }

    /**
     * The delegates held as fields are those the constructor attaches listeners to.
     */
    private final OrderAddressDelegate addressDelegate = new OrderAddressDelegate();
    private final OrderItemCountDelegate countDelegate = new OrderItemCountDelegate();
    private final OrderPayWayDelegate payWayDelegate = new OrderPayWayDelegate();
    private final OrderInvoiceDelegate invoiceDelegate = new OrderInvoiceDelegate();

    /**
     * May be null; every forwarding callback checks it first.
     */
    private ConfirmTradeOrderAdapterListener listener;
    /**
     * Per-item purchase limit keyed by item id, read only when immediateBuy is on. An item missing
     * from it gets a limit of 0.
     */
    private LongSparseArray<Integer> rushBuyLimits = new LongSparseArray<>();
    /**
     * When true, rebuild puts a quantity control after each SKU row.
     */
    private boolean immediateBuy;
    private ConfirmTradeOrderVO tradeOrder;
    private OrderAddressInfo addressInfo = new OrderAddressInfo();
    /**
     * Pay way until the chooser picks another; setTradeOrder keeps it and only marks it selected.
     */
    private OrderPaymentWayInfo paymentWayInfo = new OrderPaymentWayInfo("PAY_WAY_ALIPAY");
    private OrderInvoiceInfo invoiceInfo = new OrderInvoiceInfo();
    private OrderAgreementInfo agreementInfo = new OrderAgreementInfo(false);
    /**
     * Final and updated in place by rebuild, so a reference taken from getPriceInfo reflects later
     * rebuilds.
     */
    private final OrderPriceInfo priceInfo = new OrderPriceInfo();

    public TradeOrderAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        setLoadMoreEnabled(false);
        delegates.add(addressDelegate);
        delegates.add(new OrderConfirmShopDelegate());
        delegates.add(new OrderConfirmItemDelegate());
        delegates.add(countDelegate);
        delegates.add(new OrderLineDelegate());
        delegates.add(new OrderPriceDelegate());
        delegates.add(payWayDelegate);
        delegates.add(invoiceDelegate);
        delegates.add(new OrderAgreementDelegate());
        addressDelegate.setListener(new OrderAddressDelegate.OnAddressSelectListener() {
            @Override
            public void onAddressSelected(ReceiverInfoVO addressVo) {
                if (listener != null) {
                    listener.onSelectAddress(addressVo);
                }
            }
        });
        countDelegate.setListener(new OrderItemCountDelegate.CountChangeListener() {
            @Override
            public void onCountChanged(int count, TradeSubOrderVO tradeSubOrder) {
                if (listener != null) {
                    listener.onCreateOrderRequested(tradeSubOrder.getItemId(), tradeSubOrder.getSkuId(), count);
                }
            }
        });
        invoiceDelegate.setListener(new OrderInvoiceDelegate.InvoiceClickListener() {
            @Override
            public void onInvoiceClick() {
                if (listener != null) {
                    listener.onSelectInvoice(invoiceInfo);
                }
            }
        });
        payWayDelegate.setListener(new OrderPayWayDelegate.OnPayWayClickListener() {
            @Override
            public void onPayWayClick(OrderPaymentWayInfo payWay) {
                choosePaymentWay();
            }
        });
    }

    /**
     * The chooser needs the list attached to a FragmentActivity; otherwise the tap does nothing.
     * It is told whether any order is cross, and a pick replaces paymentWayInfo with a new
     * selected one and rebuilds.
     */
    private void choosePaymentWay() {
        RecyclerView list = getRecyclerView();
        if (list == null || !(list.getContext() instanceof FragmentActivity)) {
            return;
        }
        ChoosePaymentFragment.showWithCross(((FragmentActivity) list.getContext()).getSupportFragmentManager(), hasCross())
                .setListener(new ChoosePaymentFragment.PaymentChosenListener() {
                    @Override
                    public void onPaymentChosen(String chosenPayType) {
                        paymentWayInfo = new OrderPaymentWayInfo(chosenPayType);
                        paymentWayInfo.setSelected(true);
                        rebuild();
                    }
                });
    }

    public void setListener(ConfirmTradeOrderAdapterListener listener) {
        this.listener = listener;
    }

    public void setRushBuyLimits(LongSparseArray<Integer> rushBuyLimits) {
        this.rushBuyLimits = rushBuyLimits;
    }

    public void setImmediateBuy(boolean immediateBuy) {
        this.immediateBuy = immediateBuy;
    }

    /** Shows an order to confirm; the receiver, invoice and agreement start from it again. */
    public void setTradeOrder(ConfirmTradeOrderVO tradeOrder) {
        // The order must not be null, since its receiver is read on the next line. hasCross reads
        // this field, so the assignment has to come first.
        this.tradeOrder = tradeOrder;
        addressInfo = new OrderAddressInfo(tradeOrder.getReceiverInfoVO());
        boolean cross = hasCross();
        invoiceInfo = new OrderInvoiceInfo();
        invoiceInfo.setHasCross(cross);
        agreementInfo = new OrderAgreementInfo(false);
        // The agreement to tick is shown only for goods without seven-day returns; otherwise it
        // counts as agreed.
        agreementInfo.setSelected(agreementInfo.isSupportReturnIn7Days());
        agreementInfo.setCross(cross);
        // The pay way survives a new order; only its selected flag is set.
        paymentWayInfo.setSelected(true);
        rebuild();
    }

    /** Back to the last order that was shown, dropping what was changed on it since. */
    public void resetInfo() {
        if (tradeOrder != null) {
            // The receiver is saved before setTradeOrder rebuilds addressInfo from the order, and
            // is then put back. The chosen address survives the reset while the invoice and
            // agreement return to their defaults.
            ReceiverInfoVO receiver = addressInfo.getReceiverInfoVO();
            setTradeOrder(tradeOrder);
            addressInfo.setReceiverInfoVO(receiver);
            // Needed because the receiver is written in place after setTradeOrder's own rebuild.
            rebuild();
        }
    }

    /**
     * True as soon as any order in the list is cross; false when no order is set.
     */
    private boolean hasCross() {
        if (tradeOrder != null && tradeOrder.getTradeFullOrderVOList() != null) {
            for (TradeFullOrderVO order : tradeOrder.getTradeFullOrderVOList()) {
                if (order.hasCross()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The page ends with pay way, invoice and agreement. Grand totals add up each order's price
     * row: goods of 100 and 50 with carriage 10 and 0 give 150 and 10. These go into priceInfo,
     * which is not itself added as a row.
     */
    private void rebuild() {
        items.clear();
        items.add(addressInfo);
        float amount = 0f;
        float carriage = 0f;
        if (tradeOrder != null && tradeOrder.getTradeFullOrderVOList() != null) {
            for (TradeFullOrderVO order : tradeOrder.getTradeFullOrderVOList()) {
                items.add(new OrderShopInfo(order.getTradeOrderVO()));
                for (TradeSubOrderVO sub : order.getTradeSubOrderVOList()) {
                    items.add(new OrderItemInfo(sub, null, order.getTradeOrderVO()));
                    if (immediateBuy) {
                        OrderItemCountInfo count = new OrderItemCountInfo(sub);
                        count.setItemLimit(rushBuyLimits.get(sub.getItemId(), 0));
                        items.add(count);
                    }
                }
                items.add(new OrderLineInfo());
                OrderPriceInfo price = new OrderPriceInfo(order);
                price.setCross(order.hasCross());
                amount += price.getTotalAmount();
                carriage += price.getTotalCarriage();
                items.add(price);
            }
        }
        priceInfo.setTotalAmount(amount);
        priceInfo.setTotalCarriage(carriage);
        items.add(paymentWayInfo);
        items.add(invoiceInfo);
        items.add(agreementInfo);
        notifyDataSetChanged();
    }

    /** All orders' goods and carriage together. */
    public OrderPriceInfo getPriceInfo() {
        return priceInfo;
    }

    public OrderAddressInfo getAddressInfo() {
        return addressInfo;
    }

    public OrderPaymentWayInfo getPaymentWayInfo() {
        return paymentWayInfo;
    }

    public OrderAgreementInfo getAgreementInfo() {
        return agreementInfo;
    }

    /**
     * The new invoice takes on the current cross flag, so choosing one cannot change it, and it is
     * marked selected.
     */
    public void setInvoiceInfo(OrderInvoiceInfo info) {
        info.setHasCross(invoiceInfo.isHasCross());
        info.setSelected(true);
        invoiceInfo = info;
        rebuild();
    }

    /**
     * Replaces the address row's info outright, unlike resetInfo, which writes into the existing
     * one.
     */
    public void setReceiverInfo(ReceiverInfoVO receiverInfo) {
        addressInfo = new OrderAddressInfo(receiverInfo);
        rebuild();
    }

    /** The orders to create: each shop's SKUs, sent to the chosen receiver, with the invoice if wanted. */
    public TradeOrderCreateParams getCreateParams() {
        List<FullOrderForCreate> orders = new ArrayList<>();
        for (TradeFullOrderVO order : tradeOrder.getTradeFullOrderVOList()) {
            OrderForCreate head = new OrderForCreate();
            head.setShopId(order.getTradeOrderVO().getShopId());
            head.setReceiverId(addressInfo.getReceiverInfoVO().getReceiverId());
            List<SubOrderForCreate> lines = new ArrayList<>();
            for (TradeSubOrderVO sub : order.getTradeSubOrderVOList()) {
                SubOrderForCreate line = new SubOrderForCreate();
                line.setItemId(sub.getItemId());
                line.setSkuId(sub.getSkuId());
                // Quantities are read from each sub-order as it stands; this adapter never changes
                // them itself.
                line.setQuantity(sub.getQuantity());
                lines.add(line);
            }
            FullOrderForCreate full = new FullOrderForCreate();
            full.setOrderForCreate(head);
            full.setSubOrderForCreateList(lines);
            // An invoice is attached only if one was chosen and no order is cross. Only its title
            // is sent, the same one for every shop.
            if (invoiceInfo.isSelected() && !invoiceInfo.isHasCross()) {
                FullOrderForCreate.ReceiptRequest receipt = new FullOrderForCreate.ReceiptRequest();
                receipt.setTitle(invoiceInfo.getTitle());
                full.setReceiptRequest(receipt);
            }
            orders.add(full);
        }
        TradeOrderCreateParams params = new TradeOrderCreateParams();
        params.setFullOrderForCreateList(orders);
        params.setDirectBuyToken(tradeOrder.getDirectBuyToken());
        return params;
    }
}
