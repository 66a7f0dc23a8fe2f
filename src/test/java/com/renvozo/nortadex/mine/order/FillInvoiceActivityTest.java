package com.renvozo.nortadex.mine.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.order.activity.FillInvoiceActivity;
import com.renvozo.nortadex.mine.order.displayItem.OrderInvoiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Filling in the invoice of an order: a company invoice can be confirmed only with the company's
 * name, which is handed back to the order confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class FillInvoiceActivityTest {

    @Test
    public void handsBackACompanyInvoice() {
        Activity host = Robolectric.setupActivity(Activity.class);
        FillInvoiceActivity.start(host, null, 203);
        Intent intent = shadowOf(host).getNextStartedActivity();
        FillInvoiceActivity page = Robolectric.buildActivity(FillInvoiceActivity.class, intent).setup().get();

        page.findViewById(R.id.invoice_corp_radio).performClick();
        assertFalse(page.findViewById(R.id.tv_fill_invoice_confirm).isEnabled());
        ((EditText) page.findViewById(R.id.et_invoice_corp_name)).setText("Renvozo Ltd");
        assertTrue(page.findViewById(R.id.tv_fill_invoice_confirm).isEnabled());
        // ButterKnife lets the next click through only once the main looper has run
        shadowOf(android.os.Looper.getMainLooper()).idle();
        page.findViewById(R.id.tv_fill_invoice_confirm).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle(); // butterknife's click debounce re-enabled for the next tests
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        OrderInvoiceInfo info = (OrderInvoiceInfo) shadowOf(page).getResultIntent().getSerializableExtra("invoiceInfo");
        assertEquals(2, info.getTitleType());
        assertEquals("Renvozo Ltd", info.getTitle());
    }
}
