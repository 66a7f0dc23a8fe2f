/*
 * Signs in as KOL user 2 with an empty saved UserInfo, opens MyProfitActivity and waits for its
 * list's five entries. The header row, child 0, must show the total income and the balance worked
 * out from the store's earnings records. Tapping the balance must start MyProfitDetailActivity.
 */
package com.renvozo.nortadex.mine.activity;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renvozo.nortadex.R;
import com.renvozo.nortadex.mine.MineTestSupport;
import com.renvozo.nortadex.mine.bean.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import account.AccountManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Earnings: a KOL's overview (balance, today's and all income) from the records the stand-in
 * holds; the balance opens the records.
 */
@RunWith(RobolectricTestRunner.class)
public class MyProfitActivityTest {

    @Test
    public void showsTheOverviewAndOpensTheRecords() throws Exception {
        MineTestSupport.signIn(2, "token-marek");
        // An empty UserInfo is saved for the screen to read, and it is cleared in the finally
        // block so later tests don't see it.
        AccountManager.getInstance().saveUserInfo(new UserInfo());
        try {
            ActivityController<MyProfitActivity> screen = Robolectric.buildActivity(MyProfitActivity.class).setup();
            MyProfitActivity page = screen.get();
            MineTestSupport.await(() -> page.mProfitList.getAdapter().getItemCount() == 5);
            // Measuring and laying the list out at 1080 by 1920 pixels turns its rows into child
            // views; without it, getChildAt(0) would give null.
            page.mProfitList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            page.mProfitList.layout(0, 0, 1080, 1920);
            View header = page.mProfitList.getChildAt(0);
            // 12.50 + 8.00 + 6.25; the balance is the newest record's
            assertEquals("26.75", ((TextView) header.findViewById(R.id.tv_profit_total_income)).getText().toString());
            assertEquals("26.75", ((TextView) header.findViewById(R.id.tv_total_account_profit)).getText().toString());

            header.findViewById(R.id.tv_total_account_profit).performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(MyProfitDetailActivity.class.getName(), next.getComponent().getClassName());
            // Posted main-looper work runs before the screen is destroyed.
            shadowOf(Looper.getMainLooper()).idle();
            screen.destroy();
        } finally {
            AccountManager.getInstance().saveUserInfo(null);
        }
    }
}
