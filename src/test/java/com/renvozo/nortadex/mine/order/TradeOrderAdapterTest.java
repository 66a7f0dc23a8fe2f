/*
 * Builds a TradeOrderAdapter from one confirmation JSON that covers two shops. It checks the total
 * and the create parameters the adapter derives from that JSON. The CROSS placeholder is replaced
 * by true or false, which makes the second shop's line ordinary or cross-border.
 */
package com.renvozo.nortadex.mine.order;

import android.support.v7.widget.RecyclerView;

import com.renvozo.nortadex.mine.order.adapter.TradeOrderAdapter;
import com.renvozo.nortadex.mine.order.bean.ConfirmTradeOrderVO;
import com.renvozo.nortadex.mine.order.bean.FullOrderForCreate;
import com.renvozo.nortadex.mine.order.bean.TradeOrderCreateParams;
import com.renvozo.nortadex.mine.order.displayItem.OrderInvoiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import json.GsonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The order confirmation's rules: the total adds up every shop's lines (unit price times quantity);
 * what is sent names each shop's SKUs, the chosen receiver and, once filled in, the invoice; an
 * order with cross-border goods counts as agreed but takes no invoice.
 */
@RunWith(RobolectricTestRunner.class)
public class TradeOrderAdapterTest {

    /**
     * Shop 1 has 2 × 199 and 1 × 259 and shop 2 has 3 × 89, so the total is 398 + 259 + 267 = 924;
     * receiver id 7 must appear in each shop's create request.
     */
    private static final String ORDER = "{\"receiverInfoVO\":{\"receiverId\":7,\"receiverName\":\"Lina\",\"receiverMobile\":\"13800000000\",\"displayFullAddress\":\"上海 Xinhua Road 8\"},"
            + "\"tradeFullOrderVOList\":["
            + "{\"tradeOrderVO\":{\"shopId\":1},\"tradeSubOrderVOList\":[{\"itemId\":11,\"skuId\":111,\"quantity\":2,\"billAmount\":199.0},{\"itemId\":12,\"skuId\":121,\"quantity\":1,\"billAmount\":259.0}]},"
            + "{\"tradeOrderVO\":{\"shopId\":2},\"tradeSubOrderVOList\":[{\"itemId\":21,\"skuId\":211,\"quantity\":3,\"billAmount\":89.0,\"cross\":CROSS}]}]}";

    private TradeOrderAdapter adapter(boolean cross) {
        // The adapter only needs a RecyclerView, and the application context is enough to make
        // one.
        TradeOrderAdapter adapter = new TradeOrderAdapter(new RecyclerView(RuntimeEnvironment.getApplication()));
        adapter.setTradeOrder(GsonUtils.getGson().fromJson(ORDER.replace("CROSS", String.valueOf(cross)), ConfirmTradeOrderVO.class));
        return adapter;
    }

    @Test
    public void totalsAndSendsEachShopsOrder() {
        TradeOrderAdapter adapter = adapter(false);
        assertEquals(2 * 199 + 259 + 3 * 89, adapter.getPriceInfo().getTotalAmount(), 0.01);
        assertTrue(adapter.getAgreementInfo().isSelected());

        TradeOrderCreateParams params = adapter.getCreateParams();
        // There is one create entry per shop, in the JSON's order, so index 1 is shop 2.
        assertEquals(2, params.getFullOrderForCreateList().size());
        FullOrderForCreate second = params.getFullOrderForCreateList().get(1);
        assertEquals(2, second.getOrderForCreate().getShopId());
        assertEquals(Long.valueOf(7), second.getOrderForCreate().getReceiverId());
        assertEquals(3, second.getSubOrderForCreateList().get(0).getQuantity());
        // No invoice has been set yet, so no receipt request is sent.
        assertNull(second.getReceiptRequest());

        OrderInvoiceInfo invoice = new OrderInvoiceInfo();
        invoice.setTitleType(2);
        invoice.setTitle("Renvozo Ltd");
        adapter.setInvoiceInfo(invoice);
        // Once an invoice is set, its title appears in the first shop's receipt request.
        assertEquals("Renvozo Ltd", adapter.getCreateParams().getFullOrderForCreateList().get(0).getReceiptRequest().getTitle());
    }

    @Test
    public void crossBorderGoodsTakeNoInvoice() {
        TradeOrderAdapter adapter = adapter(true);
        assertTrue(adapter.getAgreementInfo().isCross());
        OrderInvoiceInfo invoice = new OrderInvoiceInfo();
        invoice.setTitle("Renvozo Ltd");
        adapter.setInvoiceInfo(invoice);
        // Even with an invoice set, the cross-border shop's entry carries no receipt request.
        assertFalse(adapter.getCreateParams().getFullOrderForCreateList().get(1).getReceiptRequest() != null);
    }
}
