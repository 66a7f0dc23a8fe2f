/*
 * Shared base for list pages that group rows by status: it builds one equal-width tab per status
 * and a plain text list, and it selects the status from the launch intent. Each tab click marks
 * that tab and calls the subclass's load, which answers with show(). Subclasses format rows with
 * row() and may add counts to tab titles through showTabNumber.
 */
package com.renvozo.nortadex.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.common.activity.BaseActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * My coupons' and my red packets' page: a tab for each display status (MyCouponItemVO's UNUSED,
 * USED, EXPIRED) over the list of that status's rows.
 */
abstract class MarketListActivity extends BaseActivity {

    /**
     * Intent key for the status tab to open first.
     */
    static final String EXTRA_STATUS = "status";
    /**
     * Page size that subclasses pass with their list requests.
     */
    static final int PAGE_SIZE = 20;
    /**
     * The array index is the status value, so the order must follow the status constants: tab 0 is
     * unused, 1 used and 2 expired.
     */
    private static final int[] TAB_NAMES = {R.string.market_status_unused, R.string.market_status_used, R.string.market_status_expired};

    private final TextView[] tabs = new TextView[TAB_NAMES.length];
    private ArrayAdapter<String> adapter;

    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    static void start(Context context, Class<? extends MarketListActivity> page, int status) {
        Intent intent = new Intent(context, page).putExtra(EXTRA_STATUS, status);
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_list_activity);
        LinearLayout tabRow = (LinearLayout) findViewById(R.id.ll_market_tabs);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            // A final copy of i, so that each click listener keeps its own status.
            final int status = i;
            tabs[i] = new TextView(this);
            tabs[i].setText(TAB_NAMES[i]);
            tabs[i].setPadding(0, 24, 0, 24);
            tabs[i].setGravity(android.view.Gravity.CENTER);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(status);
                }
            });
            // Width 0 with weight 1 gives the three tabs equal widths.
            tabRow.addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_market_list)).setAdapter(adapter);
        // With no extra, the first tab (status 0) opens.
        select(getIntent().getIntExtra(EXTRA_STATUS, 0));
    }

    /**
     * Each call loads again, even for the tab that is already selected.
     */
    private void select(int status) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == status);
        }
        load(status);
    }

    /** Asks for the rows of the status's tab, handed to show(). */
    abstract void load(int status);

    /**
     * The title is rebuilt from the base string each time, so counts never pile up; for example,
     * status 0 with 3 becomes the unused name followed by "(3)". Out-of-range statuses and null
     * counts are ignored.
     */
    void showTabNumber(int status, Integer number) {
        if (status < tabs.length && number != null) {
            tabs[status].setText(getString(TAB_NAMES[status]) + "(" + number + ")");
        }
    }

    /**
     * The old rows are cleared first, so an empty list empties the page.
     */
    void show(List<String> rows) {
        adapter.clear();
        adapter.addAll(rows);
    }

    /**
     * The end time is taken as epoch milliseconds and formatted as a date in the device's locale
     * and time zone.
     */
    String row(String name, BigDecimal amount, String note, long effectEndTime) {
        String end = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(effectEndTime));
        return getString(R.string.market_row, name, amount, note, end);
    }

    /**
     * An out-of-range status yields an empty name.
     */
    String statusName(int status) {
        return status < TAB_NAMES.length ? getString(TAB_NAMES[status]) : "";
    }
}
