package com.renvozo.library.account.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.nortadex.R;

/**
 * The account pages' material-style bar: a back button at the left, beside which a host app may
 * put a view of its own (MTAccount.AuthListener).
 */
public class AccountSdkMDTopBarView extends LinearLayout {

    private final TextView back;

    public AccountSdkMDTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        back = new TextView(context);
        back.setText(R.string.accountsdk_back);
        back.setPadding(24, 24, 24, 24);
        addView(back);
    }

    public void setOnLeftClickListener(OnClickListener listener) {
        back.setOnClickListener(listener);
    }
}
