/*
 * Shows the invoice help as a dialog. The static show creates the fragment, adds it with its
 * simple class name as the tag and returns it. createContentView inflates the help layout and
 * makes any tap on it dismiss the dialog.
 */
package com.renvozo.nortadex.mine.order.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.component.dialog.BaseDialogFragment;

/**
 * The invoice help: what the invoice choices mean. A tap closes it.
 */
public class InvoiceHelpFragment extends BaseDialogFragment {

    public static InvoiceHelpFragment show(FragmentManager fm) {
        InvoiceHelpFragment fragment = new InvoiceHelpFragment();
        // Because the tag is the class's simple name, a caller can find a showing instance with
        // findFragmentByTag.
        fragment.show(fm, InvoiceHelpFragment.class.getSimpleName());
        return fragment;
    }

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so inflate returns the layout's own root rather than adding it to
        // container.
        View view = inflater.inflate(R.layout.mine_order_invoice_help, container, false);
        // The listener is on the root view, so a tap anywhere that no child consumes closes the
        // dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}
