/*
 * Opens MyProfitDetailActivity as KOL user 2 and reads the first five list positions: each month's
 * header is followed by that month's records, November's two before October's one.
 */
package com.renvozo.nortadex.mine.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.MineTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * A KOL's earnings records, newest first, under a header for each month.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfitDetailActivityTest {

    @Before
    public void setUp() {
        MineTestSupport.signIn(2, "token-marek");
    }

    @Test
    public void recordsAreGroupedUnderTheirMonths() throws Exception {
        final MyProfitDetailActivity page = Robolectric.buildActivity(MyProfitDetailActivity.class).setup().get();
        // The awaited count of 5 matches the five positions read below: two month headers and
        // three records.
        MineTestSupport.await(() -> page.adapter.getDataItemCount() == 5);
        RecyclerView list = (RecyclerView) page.listView.getContainerView();
        // A spec of 0 is UNSPECIFIED with size 0; the layout pass at 1080 by 1920 then binds the
        // rows, so the holder lookups below return them.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // November: a header, then the two November records; October: a header, then its record.
        assertEquals("2026年11月", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_profit_month_header)).getText().toString());
        assertEquals("收益  Hydra Serum", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_profit_detail_desc)).getText().toString());
        assertEquals("收益  Night Cream", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_profit_detail_desc)).getText().toString());
        assertEquals("2026年10月", ((TextView) list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_profit_month_header)).getText().toString());
        assertEquals("收益  Hydra Serum X2", ((TextView) list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_profit_detail_desc)).getText().toString());
        // The October record's amount is shown with a plus sign and two decimals.
        assertEquals("+12.50", ((TextView) list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.tv_profit_detail_amount)).getText().toString());
    }
}
