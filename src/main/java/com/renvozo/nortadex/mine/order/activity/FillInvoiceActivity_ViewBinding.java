/*
 * Connects the invoice screen's confirm button, both title radios and the company name field to
 * their layout views. Clicks on the three clickable views are sent to onViewClick through
 * debouncing listeners. Each clickable view is also kept in a private field, because unbind needs
 * it to remove the listener after the target's fields are nulled. The name field has no click
 * handler, so it is only looked up and cast.
 */
package com.renvozo.nortadex.mine.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.widget.NortadexEditText;

public class FillInvoiceActivity_ViewBinding<T extends FillInvoiceActivity> implements Unbinder {
    protected T target;

    private View viewConfirm;
    private View viewPersonRadio;
    private View viewCorpRadio;

    @UiThread
    public FillInvoiceActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_fill_invoice_confirm, "field 'tvFillInvoiceConfirm' and method 'onViewClick'");
        target.tvFillInvoiceConfirm = Utils.castView(view, R.id.tv_fill_invoice_confirm, "field 'tvFillInvoiceConfirm'", TextView.class);
        viewConfirm = view;
        // DebouncingOnClickListener ignores a further click until the main thread has handled the
        // previous one, which damps double taps on confirm.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.invoice_person_radio, "field 'invoicePersonRadio' and method 'onViewClick'");
        target.invoicePersonRadio = Utils.castView(view, R.id.invoice_person_radio, "field 'invoicePersonRadio'", ImageView.class);
        viewPersonRadio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.invoice_corp_radio, "field 'invoiceCorpRadio' and method 'onViewClick'");
        target.invoiceCorpRadio = Utils.castView(view, R.id.invoice_corp_radio, "field 'invoiceCorpRadio'", ImageView.class);
        viewCorpRadio = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.etInvoiceCorpName = Utils.findRequiredViewAsType(source, R.id.et_invoice_corp_name, "field 'etInvoiceCorpName'", NortadexEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because target was set to null at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvFillInvoiceConfirm = null;
        target.invoicePersonRadio = null;
        target.invoiceCorpRadio = null;
        target.etInvoiceCorpName = null;

        // Detaching the listeners drops the anonymous classes' reference to the target, which they
        // captured as a final parameter.
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
        viewPersonRadio.setOnClickListener(null);
        viewPersonRadio = null;
        viewCorpRadio.setOnClickListener(null);
        viewCorpRadio = null;

        this.target = null;
    }
}
